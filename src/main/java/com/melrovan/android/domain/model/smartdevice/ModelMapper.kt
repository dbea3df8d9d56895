/*
 * Translates each DTO device model code into its domain model, one case at a time.
 */
package com.melrovan.android.domain.model.smartdevice

object ModelMapper {
    /**
     * The when is used as an expression and has no else branch, so every DTO constant must be
     * listed here, or the code will not compile.
     */
    fun dto.DeviceModel.toModel(): Model = when (this) {
        dto.DeviceModel.EB_STATE5_01 -> Model.ECOBEE_PRO_WITH_VOICE
        dto.DeviceModel.EB_STATE3L_01 -> Model.ECOBEE_THREE_LITE
        dto.DeviceModel.HB1LW1NA1 -> Model.LATCH_HUB_MODEL_1
        dto.DeviceModel.JASCO_PADDLE_SWITCH -> Model.JASCO_PADDLE_SWITCH
        dto.DeviceModel.JASCO_DIMMER_SWITCH -> Model.JASCO_DIMMER_SWITCH
        dto.DeviceModel.WTR1LW1 -> Model.LATCH_LEAK_MODEL_1
        dto.DeviceModel.HW_T5_T6 -> Model.HONEYWELL_T5_T6
        dto.DeviceModel.HW_T9_T10 -> Model.HONEYWELL_T9_T10
        dto.DeviceModel.NEST_PLACEHOLDER_MODEL -> Model.NEST_PLACEHOLDER_MODEL
        dto.DeviceModel.YS7903_UC -> Model.YS7903_UC
        dto.DeviceModel.YS1603_UC -> Model.YS1603_UC
        dto.DeviceModel.UNKNOWN -> Model.UNKNOWN
    }
}

/*
 * Names the two temperature scales and converts between them, with Celsius as the stored base.
 * Absolute values convert with the 32-degree offset, and differences convert with the ratio alone.
 * The default scale comes from the country code of the device locale.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import java.util.Locale

enum class TemperatureScale {
    CELSIUS,
    FAHRENHEIT;

    companion object {
        private const val RATIO_CELSIUS_TO_FAHRENHEIT = 1.8f
        /**
         * Exactly 5/9, so 212°F gives (212 - 32) * 5/9 = 100°C.
         */
        private const val RATIO_FAHRENHEIT_TO_CELSIUS = (5f / 9f)
        private const val RATIO_CONSTANT = 32f

        /**
         * A difference has no 32-degree offset: a 2°C gap is 3.6°F, not 35.6.
         */
        private fun convertDeltaToFahrenheit(degreesDelta: Float): Float {
            return degreesDelta * RATIO_CELSIUS_TO_FAHRENHEIT
        }

        fun convertToCelsius(degrees: Float): Float {
            return (degrees - RATIO_CONSTANT) * RATIO_FAHRENHEIT_TO_CELSIUS
        }

        fun convertToFahrenheit(degrees: Float): Float {
            return (degrees * RATIO_CELSIUS_TO_FAHRENHEIT) + RATIO_CONSTANT
        }

        /**
         * Only the listed country codes give Fahrenheit; any other code, including an empty one,
         * gives Celsius.
         */
        private fun localeScaleSystem(): TemperatureScale {
            return when (Locale.getDefault().country.uppercase()) {
                "BS", "KY", "FM", "LR", "MH", "PW", "US" -> FAHRENHEIT
                else -> CELSIUS
            }
        }

        fun getLocaleScale(): TemperatureScale {
            return localeScaleSystem()
        }

        /**
         * Any scale other than CELSIUS is treated as Fahrenheit, so 68 gives 20.
         */
        fun toCelsiusTemperature(temperature: Float, scale: TemperatureScale): Float {
            return when (scale) {
                CELSIUS -> temperature
                else -> convertToCelsius(temperature)
            }
        }

        /**
         * Inverse of toCelsiusTemperature: 21°C gives 69.8°F, and the callers round that to 70.
         */
        fun toScaleTemperature(tempCelsius: Float, tempScale: TemperatureScale): Float {
            return when (tempScale) {
                CELSIUS -> tempCelsius
                else -> convertToFahrenheit(tempCelsius)
            }
        }

        fun toScaleTemperatureDelta(tempCelsius: Float, tempScale: TemperatureScale): Float {
            return when (tempScale) {
                CELSIUS -> tempCelsius
                else -> convertDeltaToFahrenheit(tempCelsius)
            }
        }
    }
}

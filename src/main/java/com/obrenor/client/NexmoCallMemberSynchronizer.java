/*
 * Keeps one member object per member id for a call, seeded from the constructor's collection and
 * then kept current by the conversation events passed to handleEvent. Member events create or
 * update entries. Media and media-action events change the enabled, muted and earmuffed flags.
 * Leg-status events replace the member's channel. After each change the optional listener is told
 * which member changed and what kind of update it was. The member whose user id matches the
 * current user is also held as myMember, and the map, user and myMember are written to a Parcel
 * and rebuilt from one so that myMember again points at the map's own instance.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EMediaActionEventType;
import com.obrenor.clientcore.model.enums.EMediaActionState;
import com.obrenor.clientcore.model.enums.EMediaState;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class NexmoCallMemberSynchronizer implements NexmoMemberSyncronizerListener, Serializable, Parcelable {

    private static final String TAG = NexmoCallMemberSynchronizer.class.getName();

    /**
     * Keyed by getMemberId(), so adding a member whose id is already present replaces the earlier
     * entry and ids stay unique.
     */
    private final HashMap<String, NexmoMemberImpl> membersMapper = new HashMap<>();
    private NexmoCallMemberSyncronizerListener callMemberSyncronizerListener;
    private final NexmoUser currentUser;
    /**
     * Set by addMember when the member's user id equals the current user's id; it stays null when
     * there is no current user or no member matches.
     */
    private NexmoMemberImpl myMember;


    /**
     * Each core member is wrapped and passed through addMember, so myMember is already resolved
     * when construction ends; a null collection leaves the map empty.
     */
    public NexmoCallMemberSynchronizer(NexmoUser currentUser, Collection<Member> members, NexmoCallMemberSyncronizerListener callMemberSyncronizerListener){
       this.callMemberSyncronizerListener = callMemberSyncronizerListener;
       this.currentUser = currentUser;
        if (members != null) {
            for (Member member : members) {
                NexmoMemberImpl nexmoMember = new NexmoMemberImpl(member);
                addMember(nexmoMember);
            }
        }
    }

    private void addMember(NexmoMemberImpl member){
        // If several members share the current user's id, the one added last becomes myMember.
        if (currentUser != null && currentUser.getId().equals(member.getUser().getId()))
            this.myMember = member;
        membersMapper.put(member.getMemberId(),member);
    }

    @Override
    public void handleEvent(Event event) {
        // Event types other than these four fall through and are ignored; MEDIA and MEDIA_ACTION
        // share one handler, which separates them with instanceof.
        switch (event.getType()) {
            case MEMBER:
                this.handleMemberEvent((MemberEvent)event);
                break;
            case MEDIA:
            case MEDIA_ACTION:
                this.handleMediaEvent(event);
                break;
            case LEG_STATUS_UPDATE:
                this.handleLegEvent((LegStatusEvent) event);
                break;
        }
    }

    @Override
    public void conversationExpired(){
        // Every member is marked expired, and the listener gets one Leg update per member with a
        // null client reference.
        Set<Map.Entry<String, NexmoMemberImpl>> entrySet = this.membersMapper.entrySet();
        for(Map.Entry<String, NexmoMemberImpl> entry : entrySet){
            entry.getValue().updateExpired();
            // The listener field is read once into a local, so the null check and the call use the
            // same reference.
            NexmoCallMemberSyncronizerListener callMemberSyncronizerListener = this.callMemberSyncronizerListener;
            if (callMemberSyncronizerListener != null){
                callMemberSyncronizerListener.onMemberUpdated(entry.getValue(),null, NexmoMemberUpdatedType.Leg);
            }
        }
    }

    private void handleMemberEvent(MemberEvent memberEvent){
        Log.d(TAG, TAG + ":handleMemberEvent memberEvent:" + memberEvent);
        // An unknown member id creates the member from the event itself, which may also make it
        // myMember; a known id updates the state in place. Either way the listener gets a State
        // update with the event's client reference.
        NexmoMemberImpl member = membersMapper.get(memberEvent.getMemberId());
        if (member == null){
            member = new NexmoMemberImpl(memberEvent);
            addMember(member);
        }else {
            member.updateState(memberEvent);
        }
        NexmoCallMemberSyncronizerListener callMemberSyncronizerListener = this.callMemberSyncronizerListener;
        if (callMemberSyncronizerListener != null){
            callMemberSyncronizerListener.onMemberUpdated(member, memberEvent.getClientReference(),NexmoMemberUpdatedType.State);
        }
    }

    private void handleMediaEvent(Event event){
        Log.d(TAG, TAG + ":handleMediaEvent Event:" + event);
        // Looked up by the sender's member id; events from members not in the map are logged and
        // dropped without notifying the listener.
        NexmoMemberImpl member = membersMapper.get(event.getFromMemberId());

        if (member == null){
            Log.d(TAG, TAG + ":handleMediaEvent member is null");
            return;
        }

        if (event  instanceof MediaEvent) {
            final MediaEvent mediaEvent = (MediaEvent)event;
            // Media counts as enabled only for MEDIA_STATE_ENABLE; any other state counts as
            // disabled.
            final boolean isMediaEnabled = mediaEvent.getMediaState() == EMediaState.MEDIA_STATE_ENABLE;
            final boolean isMuted = mediaEvent.isMuted();
            final boolean isEarmuffed = mediaEvent.isEarmuffed();

            member.updateMedia(isMediaEnabled, isMuted, isEarmuffed);
        }
        if (event instanceof MediaActionEvent){
            final MediaActionEvent mediaActionEvent = (MediaActionEvent)event;
            // Starts from the member's current flags so that one action changes only one flag. For
            // example, SUSPEND with state ON sets muted true and keeps earmuffed, while any other
            // action type sets earmuffed from the state; the enabled flag is kept in both cases.
            boolean isMuted = member.getMedia().isMuted();
            boolean isEarmuffed = member.getMedia().isEarmuffed();

            if (mediaActionEvent.getMediaActionEventType() == EMediaActionEventType.SUSPEND){
                isMuted = mediaActionEvent.getState() == EMediaActionState.ON;
            } else {
                isEarmuffed = mediaActionEvent.getState() == EMediaActionState.ON;
            }

            member.updateMedia(member.getMedia().isEnabled(), isMuted, isEarmuffed);
        }
        // The Media notification is sent for any event that reaches this point, whichever of the
        // two instanceof branches ran.
        NexmoCallMemberSyncronizerListener callMemberSyncronizerListener = this.callMemberSyncronizerListener;
        if (callMemberSyncronizerListener != null){
            callMemberSyncronizerListener.onMemberUpdated(member, null, NexmoMemberUpdatedType.Media);
        }
    }

    private void handleLegEvent(LegStatusEvent legEvent){
        Log.d(TAG, TAG + ":handleLegEvent legEvent:" + legEvent);
        NexmoMemberImpl member = membersMapper.get(legEvent.getFromMemberId());

        if (member == null){
            Log.d(TAG, TAG + ":handleLegEvent member is null");
            return;
        }

        // The member's channel is updated from the event's current leg status; the listener then
        // gets a Leg update.
        member.updateChannel(legEvent.getCurrent());
        NexmoCallMemberSyncronizerListener callMemberSyncronizerListener = this.callMemberSyncronizerListener;
        if (callMemberSyncronizerListener != null){
            callMemberSyncronizerListener.onMemberUpdated(member, null, NexmoMemberUpdatedType.Leg);
        }
    }

    public NexmoMember getMyMember() {
        return myMember;
    }



    public List<NexmoMember> getAllMembers() {
        // Returns a new list, so changes to it leave the map alone; the order follows HashMap
        // iteration and is not fixed.
        return new ArrayList<>(membersMapper.values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NexmoCallMemberSynchronizer that = (NexmoCallMemberSynchronizer) o;
        // Equality and hashCode use only the member map and the listener; currentUser and myMember
        // do not take part.
        return Objects.equals(membersMapper, that.membersMapper) && Objects.equals(callMemberSyncronizerListener, that.callMemberSyncronizerListener);
    }

    @Override
    public int hashCode() {
        return Objects.hash(membersMapper, callMemberSyncronizerListener);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order user, myMember, map; the Parcel constructor reads in this same
        // order, and the two must stay aligned.
        dest.writeParcelable(currentUser, flags);
        dest.writeParcelable(myMember, flags);
        dest.writeMap(membersMapper);
    }

    public static final Creator<NexmoCallMemberSynchronizer> CREATOR = new Creator<NexmoCallMemberSynchronizer>() {
        @Override
        public NexmoCallMemberSynchronizer createFromParcel(Parcel in) {
            return new NexmoCallMemberSynchronizer(in);
        }

        @Override
        public NexmoCallMemberSynchronizer[] newArray(int size) {
            return new NexmoCallMemberSynchronizer[size];
        }
    };

    public NexmoCallMemberSynchronizer(Parcel in) {
        currentUser = in.readParcelable(NexmoUser.class.getClassLoader());
        myMember = in.readParcelable(NexmoMember.class.getClassLoader());
        // The listener is not parcelled, so a rebuilt instance has a null listener and its
        // handlers send no notifications.
        in.readMap(membersMapper, NexmoMember.class.getClassLoader());
        // After unparcelling, myMember is a separate copy from the map's entry. Swapping in the
        // map's instance makes updates made through the map visible through getMyMember.
        if (myMember != null && membersMapper.containsKey(myMember.getMemberId()))
            myMember = membersMapper.get(myMember.getMemberId());
    }
}

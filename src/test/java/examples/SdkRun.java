package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.obrenor.client.NexmoAttachmentEvent;
import com.obrenor.client.NexmoCall;
import com.obrenor.client.NexmoCallEventListener;
import com.obrenor.client.NexmoCallHandler;
import com.obrenor.client.NexmoCallMemberStatus;
import com.obrenor.client.NexmoMediaActionEvent;
import com.obrenor.client.NexmoMediaActionEventListener;
import com.obrenor.client.NexmoMediaActionState;
import com.obrenor.client.NexmoMemberState;
import com.obrenor.client.NexmoPushEventListener;
import com.obrenor.clientcore.model.NexmoPushPayload;
import java.util.Map;
import com.obrenor.client.NexmoClient;
import com.obrenor.client.NexmoConversation;
import com.obrenor.client.NexmoConversationsPage;
import com.obrenor.client.NexmoCustomEvent;
import com.obrenor.client.NexmoCustomEventListener;
import com.obrenor.client.NexmoDeletedEvent;
import com.obrenor.client.NexmoDeliveredEvent;
import com.obrenor.client.NexmoEvent;
import com.obrenor.client.NexmoEventsPage;
import com.obrenor.client.NexmoMember;
import com.obrenor.client.NexmoMemberEvent;
import com.obrenor.client.NexmoMemberEventListener;
import com.obrenor.client.NexmoMemberSummary;
import com.obrenor.client.NexmoMembersSummaryPage;
import com.obrenor.client.NexmoMessageEventListener;
import com.obrenor.client.NexmoPage;
import com.obrenor.client.NexmoPageOrder;
import com.obrenor.client.NexmoSeenEvent;
import com.obrenor.client.NexmoTextEvent;
import com.obrenor.client.NexmoTypingEvent;
import com.obrenor.client.NexmoTypingEventListener;
import com.obrenor.client.NexmoUser;
import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoConnectionListener.ConnectionStatus;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.CoreConversationClient;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.sdkserver.SdkServer;

/** The example's part inside Robolectric; see {@link Sdk}. */
@RunWith(RobolectricTestRunner.class)
public class SdkRun {
  private static final String USAGE = "usage: ./example sdk <user> <other user> <step>...";
  /** The push token of the first user's device. */
  private static final String PUSH_TOKEN = "push-token-1";

  private final Context context = RuntimeEnvironment.getApplication();
  private SdkServer server;
  private NexmoClient.Builder config;
  private String user;
  private String other;
  private NexmoClient client;
  /** The other user, logged in beside the first through a client of its own. */
  private NexmoClient second;
  private NexmoConversation conversation;
  private String invitedMemberId;
  /** The latest text events of the user and of another member, from the events page or live. */
  private NexmoTextEvent ownText;
  private NexmoTextEvent otherText;
  private ConnectionStatus status = ConnectionStatus.UNKNOWN;
  /** The latest call: placed, incoming or from a push. */
  private NexmoCall call;

  @Test
  public void run() throws Exception {
    List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("sdk.args", "").split("\u0000")));
    if (args.size() < 3) {
      throw new IllegalArgumentException(USAGE);
    }
    user = args.remove(0);
    other = args.remove(0);
    grantPermissions(context);
    server = new SdkServer().start();
    try {
      server.addUser(user);
      server.addUser(other);
      System.out.println("== server: REST " + server.restUrl() + ", socket.io " + server.socketUrl() + server.socketPath());
      config = new NexmoClient.Builder()
          .restEnvironmentHost(server.restUrl())
          .environmentHost(server.socketUrl())
          .endpointPath(server.socketPath());
      build();
      for (String step : args) {
        System.out.println("== " + step);
        step(step);
        settle(300);
      }
    } finally {
      System.out.println("== server stops");
      server.stop();
    }
  }

  /** Builds the app's client (NexmoClient.get()) and listens to its connection and incoming calls. */
  private void build() {
    client = config.build(context);
    client.setConnectionListener((connection, reason) -> {
      status = connection;
      print("connection " + connection + " (" + reason + ")");
    });
    client.addIncomingCallListener(incoming -> {
      print("incoming call: " + describe(incoming));
      listen(incoming);
    });
  }

  private void step(String step) throws Exception {
    String value = step.contains("=") ? step.substring(step.indexOf('=') + 1) : null;
    switch (step.contains("=") ? step.substring(0, step.indexOf('=') + 1) : step) {
      case "login":
        client.login(user);
        until(() -> status == ConnectionStatus.CONNECTED || client.getAuthToken() == null);
        break;
      case "refresh":
        client.updateAuthToken(user);
        break;
      case "me":
        print("getUser() -> " + describe(client.getUser()));
        break;
      case "user":
        ask("getUser(" + other + ")", (Reply<NexmoUser> l) -> client.getUser(server.addUser(other), l));
        break;
      case "create":
        conversation = ask("newConversation", (Reply<NexmoConversation> l) ->
            client.newConversation("talk-" + System.currentTimeMillis(), user + " and " + other, l));
        listen(conversation);
        break;
      case "get":
        String id = conversation.getConversationId();
        NexmoConversation fetched = ask("getConversation", (Reply<NexmoConversation> l) -> client.getConversation(id, l));
        if (fetched != null) {
          // the fetched copy takes over the listeners
          conversation.clearNexmoEventsListeners();
          conversation = fetched;
          listen(conversation);
        }
        break;
      case "list":
        NexmoConversationsPage page = ask("getConversations", (Reply<NexmoConversationsPage> l) ->
            client.getConversations(2, null, NexmoPageOrder.NexmoMPageOrderAsc, l));
        printAll(page.getData());
        while (page != null && page.isNextPageExist()) {
          NexmoConversationsPage current = page;
          page = ask("getNext", (Reply<NexmoConversationsPage> l) -> current.getNext(l));
          printAll(page.getData());
        }
        break;
      case "join":
        conversation.join(new Reply<Void>("join"));
        until(() -> conversation.getMyMember() != null);
        break;
      case "invite":
        invitedMemberId = ask("invite(" + other + ")", (Reply<String> l) -> conversation.invite(other, l));
        break;
      case "kick":
        ask("kick(" + invitedMemberId + ")", (Reply<Void> l) -> conversation.kick(invitedMemberId, l));
        break;
      case "member":
        ask("getMember", (Reply<NexmoMember> l) -> conversation.getMember(conversation.getMyMember().getMemberId(), l));
        break;
      case "members":
        printAll(ask("getMembers", (Reply<NexmoMembersSummaryPage> l) ->
            conversation.getMembers(10, NexmoPageOrder.NexmoMPageOrderAsc, l)).getData());
        break;
      case "text":
        ask("sendText", (Reply<Void> l) -> conversation.sendText("Hello from " + user, l));
        break;
      case "custom":
        HashMap<String, Object> data = new HashMap<>();
        data.put("door", "front");
        ask("sendCustomEvent", (Reply<Void> l) -> conversation.sendCustomEvent("door-opened", data, l));
        break;
      case "image":
        File image = File.createTempFile("photo", ".jpg");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ask("sendAttachment", (Reply<Object> l) -> conversation.sendAttachment(image, l));
        break;
      case "events":
        NexmoEventsPage events = ask("getEvents", (Reply<NexmoEventsPage> l) ->
            conversation.getEvents(20, NexmoPageOrder.NexmoMPageOrderAsc, null, l));
        printAll(events.getData());
        for (NexmoEvent event : events.getData()) {
          if (event instanceof NexmoTextEvent) {
            keep((NexmoTextEvent) event);
          }
        }
        break;
      case "seen":
        ask("markAsSeen(" + otherText.getId() + ")", (Reply<Object> l) -> otherText.markAsSeen(l));
        break;
      case "delivered":
        ask("markAsDelivered(" + otherText.getId() + ")", (Reply<Object> l) -> otherText.markAsDelivered(l));
        break;
      case "delete":
        ask("delete(" + ownText.getId() + ")", (Reply<Object> l) -> ownText.delete(l));
        break;
      case "typing":
        conversation.startTyping();
        settle(300);
        conversation.stopTyping();
        break;
      case "second":
        second();
        break;
      case "call":
        listen(ask("call(" + other + ", IN_APP)", (Reply<NexmoCall> l) -> client.call(other, NexmoCallHandler.IN_APP, l)));
        untilOwnLeg(NexmoCallMemberStatus.ANSWERED);
        break;
      case "phone=":
        listen(ask("call(" + value + ", SERVER)", (Reply<NexmoCall> l) -> client.call(value, NexmoCallHandler.SERVER, l)));
        break;
      case "incoming":
        secondCalls();
        until(() -> call != null && call.getConversation().getDisplayName().startsWith("CALL_")
            && call.getMyMember().getCurrentState() == NexmoMemberState.INVITED);
        break;
      case "answer":
        ask("answer", (Reply<NexmoCall> l) -> call.answer(l));
        untilOwnLeg(NexmoCallMemberStatus.ANSWERED);
        break;
      case "reject":
      case "hangup":
        ask(step, (Reply<NexmoCall> l) -> call.hangup(l));
        break;
      case "mute":
      case "unmute":
        // NexmoCall.mute hands back no result: the mute event comes to the call's listeners
        call.mute(step.equals("mute"));
        break;
      case "member-mute":
        // as with mute, only an error comes back to the listener; the mute event comes to the call's
        call.getMyMember().enableMute(new Reply<>("enableMute"));
        break;
      case "member-unmute":
        call.getMyMember().disableMute(new Reply<>("disableMute"));
        break;
      case "earmuff":
        ask("enableEarmuff", (Reply<Void> l) -> call.getMyMember().enableEarmuff(l));
        break;
      case "unearmuff":
        ask("disableEarmuff", (Reply<Void> l) -> call.getMyMember().disableEarmuff(l));
        break;
      case "dtmf=":
        ask("sendDTMF(" + value + ")", (Reply<Void> l) -> call.sendDTMF(value, l));
        break;
      case "push-on":
        ask("enablePushNotifications(" + PUSH_TOKEN + ")", (Reply<Void> l) -> client.enablePushNotifications(PUSH_TOKEN, l));
        break;
      case "push-off":
        ask("disablePushNotifications", (Reply<Void> l) -> client.disablePushNotifications(l));
        break;
      case "push":
        push();
        break;
      case "wait":
        settle(2000);
        break;
      case "logout":
        if (second != null) {
          second.logout();
        }
        client.logout();
        until(() -> status == ConnectionStatus.DISCONNECTED);
        break;
      default:
        throw new IllegalArgumentException("unknown step " + step + "\n" + USAGE);
    }
  }

  /**
   * The other user logs in beside the first, is invited, joins and acts in the conversation
   * through his own client; the first user's listeners print what arrives.
   */
  private void second() {
    secondLogin();
    ask("invite(" + other + ")", (Reply<String> l) -> conversation.invite(other, l));
    settle(300);
    CoreConversationClient core = second.getCoreConversationClient();
    String cid = conversation.getConversationId();
    String memberId = new Core<String>(other + ": join").call(l -> core.addUserToConversation(cid, second.getUser().getId(), l));
    settle(300);
    new Core<Void>(other + ": sendText").call(l -> core.sendTextMessage(cid, memberId, "Hello from " + other, l));
    settle(300);
    HashMap<String, Object> data = new HashMap<>();
    data.put("door", "back");
    new Core<Void>(other + ": sendCustomEvent").call(l -> core.sendCustomEvent(cid, memberId, "door-opened", data, l));
    settle(300);
    print(other + ": sendTypingTextOn " + core.sendTypingTextOn(cid, memberId));
    settle(300);
    print(other + ": sendTypingTextOff " + core.sendTypingTextOff(cid, memberId));
    settle(300);
  }

  private void keep(NexmoTextEvent text) {
    NexmoMember me = text.getConversation().getMyMember();
    if (me != null && me.getMemberId().equals(text.getFromMemberId())) {
      ownText = text;
    } else {
      otherText = text;
    }
  }

  /** The other user calls the first in-app, through his own client's core: a CALL_ conversation, he joins and invites with media. */
  private void secondCalls() {
    secondLogin();
    CoreConversationClient core = second.getCoreConversationClient();
    String cid = new Core<String>(other + ": createConversation").call(l ->
        core.createConversation(null, "CALL_" + java.util.UUID.randomUUID(), l));
    new Core<String>(other + ": join with media").call(l -> core.addUserToConversationWithMedia(cid, second.getUser().getId(), l));
    new Core<String>(other + ": invite " + user + " with media").call(l ->
        core.inviteUserToConversationWithMediaByUserName(cid, user, false, false, l));
  }

  /**
   * A call while the app is away: the app's client shuts down (leaving its push registration),
   * the other user calls from a device of his own (played by the server: a client beside the
   * first in this process would take NexmoClient.get() for its own), and the push service's
   * message for the device, handed to the client built and logged in again, turns into the
   * incoming call.
   */
  private void push() throws Exception {
    if (second != null) {
      second.logout();
      second = null;
    }
    client.shutdown();
    until(() -> status == ConnectionStatus.DISCONNECTED);
    print(other + "'s device calls: " + server.callFrom(other, user));
    List<Map<String, String>> messages = server.takePushes(PUSH_TOKEN);
    print("push service got " + messages.size() + " message(s) for " + PUSH_TOKEN);
    build();
    step("login");
    for (Map<String, String> data : messages) {
      print("isNexmoPushNotification -> " + NexmoClient.isNexmoPushNotification(data));
      NexmoPushPayload payload = client.processNexmoPush(data, new NexmoPushEventListener() {
        @Override public void onNewEvent(NexmoEvent event) { print("push event: " + describe(event)); }
        @Override public void onIncomingCall(NexmoCall incoming) {
          print("push incoming call: " + describe(incoming));
          listen(incoming);
        }
        @Override public void onError(NexmoApiError error) { print("push error " + error.getType() + ": " + error.getMessage()); }
      });
      print("processNexmoPush -> " + payload.getPushTemplate());
    }
    until(() -> call != null && call.getMyMember().getCurrentState() == NexmoMemberState.INVITED);
  }

  private void secondLogin() {
    if (second == null) {
      second = new NexmoClient(config, context);
      second.setConnectionListener((connection, reason) -> print(other + ": connection " + connection + " (" + reason + ")"));
      second.login(other);
      until(second::isConnected);
    }
  }

  /** Makes the call the current one and prints what its listeners get. */
  private void listen(NexmoCall call) {
    if (call == null) {
      return;
    }
    this.call = call;
    call.addCallEventListener(new NexmoCallEventListener() {
      @Override public void onMemberStatusUpdated(NexmoCallMemberStatus status, NexmoMember member) {
        print("call: member " + name(member) + " " + status);
      }
      @Override public void onMuteChanged(NexmoMediaActionState state, NexmoMember member) {
        print("call: member " + name(member) + " muted " + state);
      }
      @Override public void onEarmuffChanged(NexmoMediaActionState state, NexmoMember member) {
        print("call: member " + name(member) + " earmuffed " + state);
      }
      @Override public void onDTMF(String digits, NexmoMember member) {
        print("call: member " + name(member) + " DTMF " + digits);
      }
    });
    call.getConversation().addMediaActionEventListener(new NexmoMediaActionEventListener() {
      @Override public void onMute(NexmoMediaActionEvent event) { print("live mute: " + event.getMediaActionState() + " from " + event.getFromMemberId()); }
      @Override public void onEarmuff(NexmoMediaActionEvent event) { print("live earmuff: " + event.getMediaActionState() + " from " + event.getFromMemberId()); }
    });
  }

  /** Waits for the own member's media leg to reach the status (the server's leg:status:update). */
  private void untilOwnLeg(NexmoCallMemberStatus status) {
    until(() -> call.getMyMember() != null && call.getMemberCallStatus(call.getMyMember()) == status);
  }

  private static String name(NexmoMember member) {
    return member.getUser() != null ? member.getUser().getName() : member.getMemberId();
  }

  /** Prints each live event of the conversation as its listeners get it. */
  private void listen(NexmoConversation conversation) {
    conversation.addMessageEventListener(new NexmoMessageEventListener() {
      @Override public void onTextEvent(NexmoTextEvent event) {
        keep(event);
        print("live text: " + describe(event));
      }
      @Override public void onAttachmentEvent(NexmoAttachmentEvent event) { print("live attachment: " + describe(event)); }
      @Override public void onEventDeleted(NexmoDeletedEvent event) { print("live deleted: " + describe(event)); }
      @Override public void onDeliveredReceipt(NexmoDeliveredEvent event) { print("live delivered: " + describe(event)); }
      @Override public void onSeenReceipt(NexmoSeenEvent event) { print("live seen: " + describe(event)); }
      @Override public void onTypingEvent(NexmoTypingEvent event) { print("live typing (message listener): " + describe(event)); }
    });
    conversation.addMemberEventListener(new NexmoMemberEventListener() {
      @Override public void onMemberAdded(NexmoMemberEvent event, NexmoMemberSummary member) { print("live member added: " + describe(member)); }
      @Override public void onMemberInvited(NexmoMemberEvent event, NexmoMemberSummary member) { print("live member invited: " + describe(member)); }
      @Override public void onMemberRemoved(NexmoMemberEvent event, NexmoMemberSummary member) { print("live member removed: " + describe(member)); }
    });
    conversation.addTypingEventListener(event -> print("live typing: " + describe(event)));
    conversation.addCustomEventListener(event -> print("live custom: " + describe(event)));
  }

  /** The host's part: Android grants the permissions the manifest asks for at install, the user the microphone. */
  static void grantPermissions(Context context) throws Exception {
    String[] requested = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
    shadowOf((android.app.Application) context).grantPermissions(requested);
  }

  /** Makes the request with a listener that prints what it is handed, and waits for it. */
  private static <T> T ask(String label, java.util.function.Consumer<Reply<T>> request) {
    Reply<T> reply = new Reply<>(label);
    request.accept(reply);
    return reply.await();
  }

  private static void printAll(java.util.Collection<?> items) {
    for (Object item : items) {
      print("  " + describe(item));
    }
  }

  /** What the SDK handed back, shortly: events and conversations without the objects they hold. */
  static String describe(Object value) {
    if (value instanceof NexmoEvent) {
      NexmoEvent event = (NexmoEvent) value;
      NexmoUser from = event.getEmbeddedInfo() != null ? event.getEmbeddedInfo().getUser() : null;
      String head = event.getEventType() + " #" + event.getId() + " from " + (from != null ? from.getName() : event.getFromMemberId());
      if (value instanceof NexmoTextEvent) {
        return head + ": \"" + ((NexmoTextEvent) value).getText() + "\"";
      } else if (value instanceof NexmoAttachmentEvent) {
        return head + ": " + ((NexmoAttachmentEvent) value).getOriginal();
      } else if (value instanceof NexmoCustomEvent) {
        return head + ": " + ((NexmoCustomEvent) value).getCustomType() + " " + ((NexmoCustomEvent) value).getData();
      } else if (value instanceof NexmoMemberEvent) {
        // a member event comes from the member it tells of
        return event.getEventType() + " #" + event.getId() + ": member " + ((NexmoMemberEvent) value).getMemberId()
            + " of " + (from != null ? from.getName() : null) + " " + ((NexmoMemberEvent) value).getState();
      } else if (value instanceof NexmoTypingEvent) {
        return head + ": " + ((NexmoTypingEvent) value).getState();
      } else if (value instanceof NexmoDeletedEvent) {
        return head + ": event #" + ((NexmoDeletedEvent) value).getInitialEvent().getId();
      }
      return head;
    } else if (value instanceof NexmoConversation) {
      NexmoConversation conversation = (NexmoConversation) value;
      return "conversation " + conversation.getConversationId() + " name=" + conversation.getName()
          + " displayName=" + conversation.getDisplayName() + " lastEventId=" + conversation.getLastEventId()
          + " myMember=" + (conversation.getMyMember() != null ? conversation.getMyMember().getMemberId() : null);
    } else if (value instanceof NexmoMemberSummary) {
      NexmoMemberSummary member = (NexmoMemberSummary) value;
      String text = "member " + member.getMemberId() + " of " + member.getUser().getName() + " " + member.getCurrentState();
      return value instanceof NexmoMember ? text + " " + ((NexmoMember) value).getChannel() + " " + ((NexmoMember) value).getMedia() : text;
    } else if (value instanceof NexmoUser) {
      NexmoUser user = (NexmoUser) value;
      return "user " + user.getId() + " name=" + user.getName() + " displayName=" + user.getDisplayName();
    } else if (value instanceof NexmoCall) {
      NexmoCall call = (NexmoCall) value;
      StringBuilder text = new StringBuilder("call in ").append(call.getConversation().getConversationId());
      for (NexmoMember member : call.getAllMembers()) {
        text.append(", ").append(name(member)).append(' ').append(member.getCurrentState()).append(' ').append(call.getMemberCallStatus(member));
      }
      return text.toString();
    } else if (value instanceof NexmoPage) {
      return value.getClass().getSimpleName() + " of " + ((NexmoPage<?>) value).getData().size()
          + (((NexmoPage<?>) value).isNextPageExist() ? ", next page exists" : ", last page");
    }
    return String.valueOf(value);
  }

  private static synchronized void print(String line) {
    System.out.println(line);
  }

  /** Waits for the condition, letting the main looper (where the SDK calls back) run. */
  private static void until(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10_000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new IllegalStateException("no answer within 10 s");
      }
      settle(20);
    }
  }

  private static void settle(long millis) {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
  }

  /** A request listener that prints what it is handed; await() waits for it. */
  private static class Reply<T> implements NexmoRequestListener<T> {
    private final String label;
    private volatile boolean done;
    private T result;

    Reply(String label) {
      this.label = label;
    }

    @Override public void onSuccess(T result) {
      this.result = result;
      print(label + " -> " + describe(result));
      done = true;
    }

    @Override public void onError(NexmoApiError error) {
      print(label + " -> error " + error.getType() + ": " + error.getMessage());
      done = true;
    }

    T await() {
      until(() -> done);
      return result;
    }
  }

  /** The same for the core client's listener, which the second user's requests take. */
  private static class Core<T> extends ICoreAPIActionListener<T> {
    private final String label;
    private volatile boolean done;
    private T result;

    Core(String label) {
      this.label = label;
    }

    T call(java.util.function.Consumer<ICoreAPIActionListener<T>> request) {
      request.accept(this);
      until(() -> done);
      return result;
    }

    @Override public void onSuccess(T result) {
      this.result = result;
      print(label + " -> " + describe(result));
      done = true;
    }

    @Override public void onError(CoreConversationApiError error) {
      print(label + " -> error " + error);
      done = true;
    }
  }
}

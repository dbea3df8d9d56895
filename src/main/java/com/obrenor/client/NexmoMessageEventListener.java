/*
 * Callback contract with one method for each kind of message-related event: attachment, deletion,
 * text, delivered receipt, seen receipt and typing.
 */
package com.obrenor.client;

public interface NexmoMessageEventListener {

  void onAttachmentEvent(NexmoAttachmentEvent attachmentEvent);

  void onEventDeleted(NexmoDeletedEvent deletedEvent);

  void onTextEvent(NexmoTextEvent textEvent);

  void onDeliveredReceipt(NexmoDeliveredEvent receiptDeliveredEvent);

  void onSeenReceipt(NexmoSeenEvent receiptSeenEvent);

  void onTypingEvent(NexmoTypingEvent typingEvent);
}

package com.google.firebase.messaging;

/**
 * The app's base for its Firebase messaging service: MiFirebaseMessagingService receives the
 * tokens and messages through the callbacks of FirebaseMessagingService.
 */
public abstract class MiFcmMessagingService extends FirebaseMessagingService {
}

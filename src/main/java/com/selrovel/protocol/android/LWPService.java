package com.selrovel.protocol.android;

/**
 * The app's service for the multi-process mode (AuthService.init(context, serviceClass)). It may
 * carry the "appKey" meta-data in the manifest.
 */
public class LWPService extends ReceiveService {
}

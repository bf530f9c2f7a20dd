package com.selrovel.protocol.android;

import java.net.URI;
import java.util.Map;

import unnamed.AuthSupport;

/**
 * Configuration a protocol client reads: three server URIs, named public keys as bytes, a
 * registration auth callback and a token refresh URI.
 */
public interface Extension {

    URI defaultServerURI();

    /**
     * tll需要域名解析的server URI
     */
    URI vipServerUri();

    /**
     * tll不需要域名解析的server URI
     */
    URI fixedServerURI();

    Map<String, byte[]> pubkeys();

    AuthSupport.AuthCallback registration();

    String refreshTokenUri();
}

/*
 * Sends one Request and returns its Response, raising IOException on I/O failure.
 */
package com.welvara.mmtapp;

import java.io.IOException;

interface HttpClient {

    Response execute(Request request) throws IOException;
}

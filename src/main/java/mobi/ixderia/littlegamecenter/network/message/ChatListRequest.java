/*
 * Requests the chat list from "/chat/get" with no parameters, overriding the request type to
 * "GET".
 */
package mobi.ixderia.littlegamecenter.network.message;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ChatListRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/chat/get";
    }

    @Override
    public String getRequestType() {
        return "GET";
    }
}

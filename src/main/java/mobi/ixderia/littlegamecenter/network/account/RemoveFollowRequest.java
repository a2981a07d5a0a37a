/*
 * The type string picks both the uid parameter name and the endpoint. The constructor uses it for
 * the parameter and keeps it, and getApiUrl reads it back. Type "3" adds a follow rather than
 * removing one.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class RemoveFollowRequest extends BaseAppRequest {
    private String type;

    public RemoveFollowRequest(String uids, String type) {
        this.type = type;
        // type must be non-null. "1" and "3" both send follow_uids, and "2" sends fan_uids. Any
        // other value adds no uid parameter.
        if (type.equals("1") || type.equals("3")) {
            addParams("follow_uids",uids);
        } else if (type.equals("2")) {
            addParams("fan_uids", uids);
        }
    }

    @Override
    protected String getApiUrl() {
        // Starts empty, so an unknown type returns "" as the path.
        String url = "";
        if (type.equals("1")) {
            url = "/follow/delete";
        } else if (type.equals("2")) {
            url = "/fan/delete";
        } else if (type.equals("3")) {
            url = "/follow/add";
        }
        return url;
    }
}

/*
 * Builds one of several friend-list requests, where the type string picks both the endpoint and
 * the paging parameters that are sent.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class FriendsListRequest extends BaseAppRequest {

    private String type;
    /**
     * type must not be null, because type.equals is called on it here and in getApiUrl.
     */
    public FriendsListRequest(int page, String type) {
        this.type = type;

        if(!"5".equals(type)){
            addParams("page", String.valueOf(page));

            if (type.equals("0")||type.equals("4")) {

                addParams("type", "1");
            }
        }
        // For example, type "2" sends page and page_size 25, type "4" sends page and type=1, and
        // type "5" sends nothing.
        if(!"5".equals(type)&&!"4".equals(type)&&!"0".equals(type)){
            addParams("page_size", String.valueOf(25));
        }
    }

    @Override
    protected String getApiUrl() {

        String url = "";
        // Types "0" and "1" share /friends/get, and any type outside "0" to "5" leaves the URL
        // empty.
        if (type.equals("1") || type.equals("0")) {
            url = "/friends/get";

        } else if (type.equals("2")) {
            url = "/follow/get";  //关注


        } else if (type.equals("3")) {
            url = "/fan/get";  //粉丝
        } else if (type.equals("4")) {
            url = "/friends/friend-and-fans";
        }else if (type.equals("5")) {
            url = "/friends/friends-to-game";
        }
        return url;
    }
}

/*
 * Sets one honour-star property at /honour-star/set-props. The field name and its value go out as
 * "field" and "val" with request type "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class PostFightingAnnocementRequest extends BaseAppRequest {
 //field 字段名，val 传入的值

    public PostFightingAnnocementRequest(String field ,String val){
        addParams("field",field);
        addParams("val",val);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/set-props";
    }
    @Override
    public String getRequestType() {
        return "POST_FORM";

    }
}

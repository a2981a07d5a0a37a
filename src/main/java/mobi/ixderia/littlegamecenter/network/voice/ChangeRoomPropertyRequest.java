/*
 * Changes one attribute of a voice room: the room id, the attribute name and its new value go to
 * "/speech-room/set_attr" as parameters.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

/*
*
* 修改房间属性
**/
public class ChangeRoomPropertyRequest extends BaseAppRequest {
    public ChangeRoomPropertyRequest(int roomid,String field,String val){
        addParams("room_id",roomid);
        addParams("field",field);
        addParams("val",val);
    }
    @Override
    protected String getApiUrl() {
        return "/speech-room/set_attr";
    }

    /**
     * Overrides the request type with "POST_FORM", the same value the join and headwear requests
     * use.
     */
    @Override
    public String getRequestType() {
        return "POST_FORM";
    }
}

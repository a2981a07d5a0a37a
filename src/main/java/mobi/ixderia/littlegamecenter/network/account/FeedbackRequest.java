/*
 * Builds a feedback submission that carries the content, the feedback type and the target user.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class FeedbackRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/feedback/add";
    }

    public FeedbackRequest(String content, String type, String targetId,String roomId) {
        addParams("content", content);
        addParams("feedback_type", type);
        addParams("target_uid",targetId);
        // Feedback type "5" also sends room_id, and sends targetId a second time as room_owner.
        if("5".equals(type)){
            addParams("room_id",roomId);
            addParams("room_owner",targetId);
        }
    }
}

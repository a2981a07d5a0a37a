/*
 * Sends app requests through the inherited network layer and turns transport errors and server
 * replies into typed BaseAppResponse objects for subclasses. On success the original request is
 * attached to the response, and isSuccess() then chooses between processResponseSuccess and
 * processResponseFailed. On a transport exception, a response of the matching class is built by
 * reflection. It is given the network error message and the request, then routed to
 * processResponseFailed.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.net.ConnectException;
import java.net.UnknownHostException;

import mobi.ixderia.littlegame.http.logic.NetWorkLogicManager;
import mobi.ixderia.littlegame.http.network.callback.IBaseCallBack;
import mobi.ixderia.littlegame.http.network.protocol.BaseRequest;
import mobi.ixderia.littlegame.http.network.protocol.BaseResponse;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

/**
 * Subclasses supply the two process methods, and in this class they are called only from the
 * callback built in sendAppRequest.
 */
public abstract class LogicManager extends NetWorkLogicManager {
    public void sendAppRequest(final BaseAppRequest request) {
        sendRequest(request, false, new IBaseCallBack() {

            @Override
            public void OnErrorCallBack(Exception e, BaseRequest baseRequest) {
                e.printStackTrace();
                // An error for a request that is not a BaseAppRequest is only printed and reaches
                // no subclass method.
                if (baseRequest instanceof BaseAppRequest) {
                    try {
                        // The response class is named after the request class ("...Request" -> "...Response")
                        Class<?> clazz = Class.forName(baseRequest.getClass().getCanonicalName().replace("Request", "Response"));
                        // This needs a response class that extends BaseAppResponse and has an
                        // accessible no-argument constructor. A missing class, a failed
                        // instantiation or a failed cast lands in the catch below, where it is
                        // only printed and no failure callback runs.
                        BaseAppResponse response = ((BaseAppResponse) clazz.newInstance());
                        response.setRequest((BaseAppRequest) baseRequest);
                        if (e instanceof ConnectException || e instanceof UnknownHostException) {
                            response.setMessage(GameApplication.getsInstance().getString(R.string.str_error_network));
                        } else {
                            response.setMessage(GameApplication.getsInstance().getString(R.string.str_error_network));
                        }
                        processResponseFailed(response);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void OnSuccessCallBack(BaseResponse baseResponse) {
                if (baseResponse instanceof BaseAppResponse) {
                    BaseAppResponse response = ((BaseAppResponse) baseResponse);
                    // The request is attached so that subclasses can read its callback from the
                    // response. Results that are not a BaseAppResponse are dropped without any
                    // callback.
                    response.setRequest(request);
                    if (response.isSuccess()) {
                        processResponseSuccess((BaseAppResponse) baseResponse);
                    } else {
                        processResponseFailed(response);
                    }
                }
            }
        });


    }

    protected abstract void processResponseSuccess(BaseAppResponse baseResponse);

    protected abstract void processResponseFailed(BaseAppResponse response);
}

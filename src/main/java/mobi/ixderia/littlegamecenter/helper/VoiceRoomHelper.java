/*
 * Collects incoming room events and posts them on the EventBus in batches, one batch at a time.
 * dealEnterVoiceRoomData adds each event to mTempData. If no batch is running, it moves everything
 * into mQueue and starts dispatchEvent, which drains the queue on an IO thread and posts each
 * event on the main thread about 400 ms later. When a batch completes, chechRemainAndDispatch
 * starts the next batch from events that arrived meanwhile, so events keep their arrival order.
 */
package mobi.ixderia.littlegamecenter.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音房内帮助类
 */
public class VoiceRoomHelper {

    /**
     * Collects events from any thread; the copy-on-write list lets add run outside the lock while
     * a batch is being moved.
     */
    private List<VoiceRoomAutoTextReceiveEvent> mTempData = new CopyOnWriteArrayList<>();
    /**
     * Filled only under the lock and drained by the running batch, which isDispatch limits to one
     * at a time.
     */
    private Queue<VoiceRoomAutoTextReceiveEvent> mQueue = new LinkedList<>();
    /**
     * True from dispatchEvent until the batch completes or fails. While it is set, new events only
     * wait in mTempData.
     */
    private volatile boolean isDispatch = false;

    private static volatile VoiceRoomHelper sVoiceRoomHelper;

    private VoiceRoomHelper() {
    }

    public static VoiceRoomHelper getInstance() {
        if (null == sVoiceRoomHelper) {
            synchronized (VoiceRoomHelper.class) {
                if (null == sVoiceRoomHelper) {
                    sVoiceRoomHelper = new VoiceRoomHelper();
                }
            }
        }
        return sVoiceRoomHelper;
    }

    /**
     * 处理-房间用户变化事件
     */
    public void dealEnterVoiceRoomData(VoiceRoomAutoTextReceiveEvent event) {
        // A null event is dropped, but the call still tries to start a batch from events left
        // earlier.
        if (mTempData != null && event != null) {
            mTempData.add(event);
        }
        synchronized (this) {
            if (!isDispatch && mTempData != null && mTempData.size() > 0) {
                //把数据存到队列中
                for (int i = 0; i < mTempData.size(); i++) {
                    mQueue.offer(mTempData.get(i));
                }
                //清空数据
                mTempData.clear();
                dispatchEvent(mQueue);
            }
        }
    }

    private void dispatchEvent(Queue<VoiceRoomAutoTextReceiveEvent> mQueue) {
        isDispatch = true;
        // delay shifts every emission and the completion by 400 ms. It does not space the events
        // apart, so a batch of three is posted almost together.
        Observable.create(new ObservableOnSubscribe<VoiceRoomAutoTextReceiveEvent>() {
            @Override
            public void subscribe(ObservableEmitter<VoiceRoomAutoTextReceiveEvent> emitter) throws Exception {
                if (mQueue != null && mQueue.size() > 0) {
                    isDispatch = true;
                    int size = mQueue.size();
                    // size is read before the loop, so exactly the events present at the start are
                    // emitted.
                    for (int i = 0; i < size; i++) {
                        emitter.onNext(mQueue.poll());
                    }
                }
                emitter.onComplete();
            }
        }).delay(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VoiceRoomAutoTextReceiveEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VoiceRoomAutoTextReceiveEvent voiceRoomEvent) {
                LogUtils.i("multi_mai", "语音房，间隔时间" + System.currentTimeMillis());
                // Posted on the main thread because of observeOn, in queue order.
                EventBus.getDefault().post(voiceRoomEvent);
            }

            @Override
            public void onError(Throwable e) {
                // After an error only the flag is cleared; leftover events wait until the next
                // call to dealEnterVoiceRoomData.
                isDispatch = false;
            }

            @Override
            public void onComplete() {
                isDispatch = false;
                // Completion starts the next batch, so events added during this one do not wait
                // for a new arrival.
                chechRemainAndDispatch();
            }
        });
    }

    private void chechRemainAndDispatch() {
        // The size check outside the lock is a quick exit. It is repeated inside the lock because
        // another call may have started a batch in between.
        if (mTempData != null && mTempData.size() > 0) {
            synchronized (this) {
                //剩余事件还需要继续处理
                if (!isDispatch && mTempData != null && mTempData.size() > 0) {
                    //把剩余数据存到队列中
                    for (int i = 0; i < mTempData.size(); i++) {
                        mQueue.offer(mTempData.get(i));
                    }
                    //清空数据
                    mTempData.clear();
                    dispatchEvent(mQueue);
                }
            }
        }
    }
}

/*
 * Returns a new BaseMessageParse as the MessageParse on each call.
 */
package mobi.ixderia.littlegamecenter.util;

/**
 * 消息解析工厂
 */

public class MessageParseFactory {
    public MessageParse getMessageParse() {
        return new BaseMessageParse();

    }

}

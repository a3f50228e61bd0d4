/*
 * A typed message carrying a String payload, passing its type code and content straight to
 * TypedMessage.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.TypedMessage;

public class StringTask extends TypedMessage<String> {

    /**
     * The constructor does not apply this value; callers pass a type themselves.
     */
    public final static int DEFAULT_TYPE = 1;

    /**
     * @param content 消息内容
     */
    public StringTask(int type, String content) {
        super(type, content);
    }
}

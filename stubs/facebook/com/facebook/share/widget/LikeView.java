/* Stand-in for the Facebook SDK: the Like button for a page. Liking is Facebook's service, which is
 * not rebuilt here, so the button only shows. */
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LikeView extends Button {

    public enum Style { STANDARD }

    public enum AuxiliaryViewPosition { INLINE }

    public enum ObjectType { OPEN_GRAPH }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These three setters do nothing in this stub, while the SDK's LikeView applies the style,
     * position and object.
     */
    public void setLikeViewStyle(Style likeViewStyle) {
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition auxiliaryViewPosition) {
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
    }
}

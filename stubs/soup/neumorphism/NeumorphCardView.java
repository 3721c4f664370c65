// Stand-in for Neumorphism (soup.neumorphism.NeumorphCardView): a FrameLayout card. Without a background of its own
// it gets a plain rounded one, shaded by its shape type (flat, or darker when pressed).
package soup.neumorphism;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {
    private static final int SHAPE_PRESSED = 1;

    private GradientDrawable card;

    public NeumorphCardView(Context context) {
        this(context, null);
    }

    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            card = new GradientDrawable();
            card.setCornerRadius(12 * getResources().getDisplayMetrics().density);
            setBackground(card);
            setShapeType(0);
        }
    }

    /** 0 flat, 1 pressed, 2 basin. */
    public void setShapeType(int shapeType) {
        if (card != null) card.setColor(shapeType == SHAPE_PRESSED ? 0xFFC8CED8 : 0xFFE6EAF0);
    }
}

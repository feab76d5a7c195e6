/*
 * Builds a title bar from the header_view layout, with left, middle, right and bottom slots. Each
 * slot is filled and shown from XML attributes when the view is inflated, and setters can fill or
 * show it later. By default the left slot finishes the hosting Activity, and callers can replace
 * that listener. Setters that fill a slot also make that slot visible.
 */
package com.sh.android.crystalcontroller.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;

public class HeaderView extends LinearLayout {

    private ImageView leftIcon;
    private TextView midText;
    private TextView rightText;
    private ImageView rightIcon;
    private ImageView midIcon;
    private TextView bottomText;
    private ViewGroup rightView;
    private ViewGroup leftView;
    private ViewGroup midView;
    private ViewGroup midTextView;

    private ViewGroup root;
    private Context context;

    public ImageView getRightIcon() {
        return rightIcon;
    }

    /**
     * The only constructor needs an AttributeSet; setupView reads the HeaderView styleable from
     * it.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setupView(context, attrs);
    }

    /**
     * Inflates header_view, finds each slot, applies the styleable attributes, and then adds the
     * inflated root so it fills this view. A slot keeps its layout visibility unless an attribute
     * shows it.
     */
    private void setupView(final Context context, AttributeSet attrs) {
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.header_view, null);
        this.setBackgroundColor(getResources().getColor(R.color.black));
        leftView = (ViewGroup) root.findViewById(R.id.left_view);
        midView = (ViewGroup) root.findViewById(R.id.mid_view);
        rightView = (ViewGroup) root.findViewById(R.id.right_view);
        midTextView = (ViewGroup) root.findViewById(R.id.mid_text_view);
        leftIcon = (ImageView) root.findViewById(R.id.left_iv);
        rightIcon = (ImageView) root.findViewById(R.id.right_iv);
        midIcon = (ImageView) root.findViewById(R.id.mid_view_icon);
        midText = (TextView) root.findViewById(R.id.mid_tv);
        rightText = (TextView) root.findViewById(R.id.right_tv);
        bottomText = (TextView) root.findViewById(R.id.bottom_title);

        // Indices follow the styleable's order, as the comments below name them: 0 left icon, 1
        // mid icon, 2 right icon, 3 right text, 4 mid text, 5 bottom text, 6 mid text size and 7
        // text colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        //右边Icon 图片id
        if (typedArray.hasValue(2)) {
            rightIcon.setImageResource(typedArray.getResourceId(2, android.R.color.transparent));
            rightIcon.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        }
        //右边Text 值
        if (typedArray.hasValue(3)) {
            rightText.setText(typedArray.getString(3));
            rightView.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        }
        //左边icon
        leftIcon.setImageResource(typedArray.getResourceId(0, R.drawable.img_menu_select));
        if (typedArray.hasValue(0)) {
            leftIcon.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.VISIBLE);
        }
        //中间icon
        midIcon.setImageResource(typedArray.getResourceId(1, android.R.color.transparent));
        if (typedArray.hasValue(1)) {
            // A mid icon hides the mid text block, but if attribute 4 is also set, the text block
            // below shows it again, so the text ends up visible.
            midTextView.setVisibility(View.GONE);
            midIcon.setVisibility(View.VISIBLE);
        }

        //中间TEXt
        midText.setTextColor(getResources().getColor(typedArray.getResourceId(7, R.color.text_white)));
        midText.setText(typedArray.getString(4));
        if (typedArray.hasValue(4)) {
            midTextView.setVisibility(View.VISIBLE);
            midText.setVisibility(View.VISIBLE);
            // getDimension returns pixels, so the size is set in PX units. The fallback converts
            // 20dp to pixels with the current display density, for example 40 px at a density of
            // 2.0.
            midText.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimension(6,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,(float)(20),getResources().getDisplayMetrics())));

        }

        //底部TEXt
        bottomText.setTextColor(getResources().getColor(typedArray.getResourceId(7, R.color.text_white)));
        bottomText.setText(typedArray.getString(5));
        if (typedArray.hasValue(5)) {
            bottomText.setVisibility(View.VISIBLE);
        }

        // The default left action finishes the hosting Activity; if getContext() is not an
        // Activity, a click does nothing.
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (HeaderView.this.getContext() instanceof Activity) {
                    ((Activity)HeaderView.this.getContext()).finish();
                }

            }
        });

        // Recycled only after every index has been read.
        typedArray.recycle();
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void setMidText(String str) {
        midText.setVisibility(View.VISIBLE);
        midText.setText(str);
    }

    public String getMidText() {
        // Returns "" instead of the raw text when EmptyUtils.isNotEmpty rejects the current text.
        return EmptyUtils.isNotEmpty(midText.getText()) ? midText.getText().toString() : "";
    }

    public void setBottomText(String str) {
        bottomText.setVisibility(View.VISIBLE);
        bottomText.setText(str);
    }

    public void setRightText(String str) {
        rightView.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(str);
    }

    /**
     * Shows the right slot as a side effect, so fetching the view to style it also displays it.
     */
    public TextView getRightText() {
        rightView.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    public HeaderView setRightIcon(int imageId) {
        rightIcon.setImageResource(imageId);
        rightIcon.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
        return this;
    }
    public HeaderView setRightIconSize(int width,int height) {
        // LayoutParams resolves to LinearLayout.LayoutParams, so rightIcon's parent in header_view
        // must be a LinearLayout or the cast throws. Sizes are in pixels.
        LayoutParams ps = (LayoutParams) rightIcon.getLayoutParams();
        ps.width=width;
        ps.height=height;
       rightIcon.setLayoutParams(ps);
        return this;
    }

    public void setRightIcon(int press_imageId, int imageId) {
        // Sets the background rather than the image, so an image set by setRightIcon(int) is still
        // drawn on top of this selector.
        rightIcon.setBackgroundDrawable(getSelectorDrawable(press_imageId,imageId,context));
        rightIcon.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
    }

    public ViewGroup getLeftView() {
        return leftView;
    }

    public ViewGroup getRightView() {
        return rightView;
    }

    public void setLeftOnClickListener(OnClickListener onClickListener) {
        leftView.setOnClickListener(onClickListener);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        rightView.setOnClickListener(onClickListener);
    }

    /**
     * Attaches to the icon alone, while setRightOnClickListener covers the whole right slot.
     */
    public void setRightIcoOnClickListener(OnClickListener onClickListener) {
        rightIcon.setOnClickListener(onClickListener);
    }
    public void setRightTextOnClickListener(OnClickListener onClickListener) {
        rightText.setOnClickListener(onClickListener);
    }

    /**
     * Builds a two-entry selector: pressed and unfocused shows press, and unpressed and unfocused
     * shows unpress. A focused state matches neither entry.
     */
    private StateListDrawable getSelectorDrawable(int press, int unpress, Context context) {
        StateListDrawable mStateListDrawable = new StateListDrawable();
        mStateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_pressed},
                context.getResources().getDrawable(press));
        mStateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed},
                context.getResources().getDrawable(unpress));
        return mStateListDrawable;
    }

}

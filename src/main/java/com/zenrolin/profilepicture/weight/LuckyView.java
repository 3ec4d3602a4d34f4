/*
 * Custom view that draws a 3×3 prize grid in which eight outer cells form a ring around a distinct
 * centre cell. onSizeChanged works out the cell size and rectangles. onDraw paints each cell's
 * background, then its scaled bitmap, then its text, taken from the arrays given to setBitmap.
 * startAnim runs an index around the ring and stores each step in mCurrentPosition, which
 * drawNineRect highlights; at the end the listener gets the stopping cell and its description.
 * Touch handling records whether a press began inside the centre cell.
 */
package com.zenrolin.profilepicture.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenrolin.profilepicture.signin.EventBusIsCJ;
import com.zenrolin.profilepicture.signin.LuckyViewBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LuckyView extends View {

    private Paint mPaint;
    private float mStrokeWidth = 5F;
    private int mRectSize;
    private List<RectF> mRectFs;
    /*
     * 当前转的圈数
     * */
    private int mRepeatCount = 5;
    // 开启下一次抽奖的标志位
    private boolean mShouldStartNextTurn = true;

    /**
     * Ring index the next spin starts from; after each spin it becomes mLuckNum, so the next spin
     * continues from where the last one stopped.
     */
    private int mStartLuckPosition = 0;
    /**
     * -1 highlights no cell, since drawNineRect compares it with indexes 0-8.
     */
    private int mCurrentPosition = -1;
    // 中奖结果
    private int mLuckNum = 3;
    // 抽奖Item的背景颜色
    private int[] mItemColor = {Color.parseColor("#ffe9c6"), Color.parseColor("#ffe9c6")};

    private OnLuckAnimationEndListener mLuckAnimationEndListener;
    // 用于判断当前点击的坐标是否是抽奖按钮内的坐标
    private boolean mShouldStartFlag;
    // 奖项
    private String[] mPrizeDescription = new String[9];
    /**
     * Both arrays are indexed by the cell order of initNineRect (0-8), so nine entries cover every
     * cell.
     */
    private Bitmap[] bitmap = new Bitmap[9];

    /**
     * Replaces both arrays; the draw methods index them 0-8 and skip null entries, so each array
     * needs at least nine slots.
     */
    public void setBitmap(Bitmap[] bitmap,String[] str) {
        this.bitmap = bitmap;
        this.mPrizeDescription = str;
        invalidate();
    }

    public LuckyView(Context context) {
        this(context, null);
    }

    public LuckyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        mRectFs = new ArrayList<>();
    }


    /**
     * 当动画结束的时候的监听
     */
    public void setLuckAnimationEndListener(OnLuckAnimationEndListener mLuckAnimationEndListener) {
        this.mLuckAnimationEndListener = mLuckAnimationEndListener;
    }

    /**
     * 设置中奖的编号
     */
    public void setLuckNum(int luckNum) {
        this.mLuckNum = luckNum;
    }

    /**
     * 只触发重绘，传入的数据未使用
     */
    public void setData(List<String> prizeDescription) {
        invalidate();
    }

    private LuckyViewBean bean;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cells are square and fit the shorter side, for example a 900×1200 view gives 300 px
        // cells; clearing first keeps a resize from appending a second set of rectangles.
        mRectSize = Math.min(w, h) / 3;
        mRectFs.clear();
        initNineRect();
    }

    /**
     * Order: 0-2 top row left to right, 3 right middle, 4-6 bottom row right to left, 7 left
     * middle, 8 centre. Each cell is inset 5 px at left and top. The right and bottom cells are
     * measured from the right edge of the three cells, so they line up with the top row whatever
     * the view's width.
     */
    private void initNineRect() {
        float viewWidth = mRectSize * 3;

        for (int i = 0; i < 3; i++) {
            // Top row, for example i = 1 with size 300 spans x 305..600 and y 5..300.
            RectF rectF = new RectF(i * mRectSize + 5, 5, (i + 1) * mRectSize, mRectSize);
            mRectFs.add(rectF);
        }
        mRectFs.add(new RectF(viewWidth - mRectSize + 5, mRectSize + 5, viewWidth, mRectSize * 2));
        for (int i = 3; i > 0; i--) {
            // With size 300 and viewWidth 900, i = 3 gives x 605..900 (rightmost) and i = 1 gives
            // x 5..300 (leftmost), so indexes 4-6 continue the ring clockwise.
            RectF rectF = new RectF(viewWidth - (4 - i) * mRectSize + 5, mRectSize * 2 + 5, viewWidth - (3 - i) * mRectSize, mRectSize * 3);
            mRectFs.add(rectF);
        }
        mRectFs.add(new RectF(5, mRectSize + 5, mRectSize, mRectSize * 2));
        mRectFs.add(new RectF(mRectSize + 5, mRectSize + 5, mRectSize * 2, mRectSize * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNineRect(canvas);
        drawNineBitmaps(canvas);//绘制图片
        drawNineText(canvas);//绘制文字
    }

    float left,top;

    private void drawNineBitmaps(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF rectF = mRectFs.get(i);
            // The bitmap starts a quarter cell in and is scaled to half a cell, so with size 300 a
            // 150 px image is drawn at offset 75, roughly centred.
            left = rectF.left + mRectSize / 4;
            top = rectF.top + mRectSize / 4;
            if (bitmap[i]!=null){
                // A scaled copy is made, and an EventBusIsCJ(START) is posted, for each non-null
                // bitmap on every draw.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap[i], mRectSize/2, mRectSize/2, false);
                canvas.drawBitmap(scaledBitmap, left, top, null);
                EventBus.getDefault().post(new EventBusIsCJ(EventBusIsCJ.START));
            }
        }
    }

    private void drawNineText(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF rectF = mRectFs.get(i);
            float left = rectF.left + mRectSize / 4;
            // The text baseline sits 40 px above the cell's bottom edge, at the same left inset as
            // the bitmap.
            float top = rectF.top + mRectSize - 40;
            mPaint.setColor(Color.parseColor("#B61320"));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(32);
            if (mPrizeDescription[i]!=null){
                // The centre cell, the last index, draws an empty string, so its description never
                // appears.
                if (i == mRectFs.size() - 1) {
                    canvas.drawText("", left, top, mPaint);
                } else {
                    canvas.drawText(mPrizeDescription[i], left, top, mPaint);
                }
            }
        }
    }

    private void drawNineRect(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF rectF = mRectFs.get(i);
            // The centre cell is checked first, so a highlight never recolours it; other cells use
            // the highlight colour when current, otherwise the colour picked by index parity.
            if (i == mRectFs.size() - 1) {
                mPaint.setColor(Color.parseColor("#ffdf47"));
            } else if (mCurrentPosition == i) {
                mPaint.setColor(Color.parseColor("#f0c595"));
            } else {
                mPaint.setColor(mItemColor[i % 2]);
            }
            canvas.drawRect(rectF, mPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float mDownX = event.getX();
            float mDownY = event.getY();
            // Returning true on ACTION_DOWN makes this view receive the matching ACTION_UP; the
            // flag records whether the press began inside the centre cell.
            mShouldStartFlag = mRectFs.get(mRectFs.size() - 1).contains(mDownX, mDownY);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && mShouldStartFlag) {
            float mUpX = event.getX();
            float mUpY = event.getY();
            if (mRectFs.get(mRectFs.size() - 1).contains(mUpX, mUpY)) {
            }
            // Cleared after every release, so a later ACTION_UP cannot count a press from an
            // earlier gesture.
            mShouldStartFlag = false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 开始抽奖
     */
    private void startAnim() {
        // A running spin blocks a new one: the update listener clears the flag and the end
        // listener sets it again.
        if (!mShouldStartNextTurn) {
            return;
        }
        // The bean id is parsed as an integer and lowered by one to give the target ring index; a
        // non-numeric id throws NumberFormatException.
        setLuckNum(Integer.valueOf(bean.getId()) - 1);
        // The end value is mRepeatCount laps of 8 plus the target, for example 5 laps and mLuckNum
        // 3 give 43, and 43 % 8 = 3 stops on cell 3.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mStartLuckPosition, 8 * mRepeatCount + mLuckNum);
        valueAnimator.setDuration(6000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Taking % 8 keeps the highlight on the ring (0-7), never on the centre cell 8.
                setCurrentPosition(value % 8);
                mShouldStartNextTurn = false;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShouldStartNextTurn = true;
                // After the last update, mCurrentPosition equals the final value % 8, which is the
                // cell reported to the listener.
                mStartLuckPosition = mLuckNum;
                if (mLuckAnimationEndListener != null)
                    mLuckAnimationEndListener.onLuckAnimationEnd(mCurrentPosition, mPrizeDescription[mCurrentPosition]);
            }
        });
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
    }

    /**
     * 设置当前选中的位置，主要用来刷新UI
     */
    private void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
        invalidate();
    }

    /**
     * 抽奖动画结束时回调中奖位置和奖品名称
     */
    public interface OnLuckAnimationEndListener {
        void onLuckAnimationEnd(int position, String prizename);
    }
}

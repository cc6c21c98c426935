/*
 * An ImageView that animates on touch: a press in the middle third zooms the image in steps and
 * the release zooms it back, while a press elsewhere tilts it in 3D about the edge opposite the
 * finger and the release tilts it flat. onTouchEvent sends message 1 on press and 6 on release to
 * centerHandler or edgeHandler, and each handler re-posts itself to draw later frames. The
 * handlers share the view's animationFinished, outOfBounds and offset fields, and the content size
 * is read on the first onDraw.
 */
package com.jalleza.LoadData;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/******************************************
 * 类描述：自定义图片的动画集成（放大缩小翻转）
 ******************************************/
@SuppressLint("DrawAllocation")
public class ImageAnimationWP extends ImageView{
	  Handler centerHandler;

	    @SuppressLint("HandlerLeak")
        Handler edgeHandler;
	    
	    /**
	     * Measures the content area inside the padding, which both animations use as pivot
	     * geometry; the drawable must be a BitmapDrawable or the cast fails.
	     */
	    public void updateSize() {
	        viewWidth=this.getWidth()-this.getPaddingLeft()-this.getPaddingRight();
	        viewHeight=this.getHeight()-this.getPaddingTop()-this.getPaddingBottom();
	        BitmapDrawable bDrawable=(BitmapDrawable) this.getDrawable();
	        bDrawable.setAntiAlias(true);
	      }
	    
	    public int getDegree() {
	        return degree;
	    }

	    public float getScale() {
	        return scale;
	    }

	    public void setDegree(int degree) {
	        this.degree = degree;
	    }

	    public void setScale(float scale) {
	        this.scale = scale;
	    }
	    
	    public void setOnClickIntent(OnViewClick onClick){
	        this.onViewClick=onClick;
	    }
		
		private int viewWidth;
		private int viewHeight;
		float offsetX;
		float offsetY;
		boolean animationFinished;
		boolean horizontal;
		/**
		 * Total zoom of a press; the center handler applies its fourth root four times, so the
		 * default 1.2 gives about 1.047 per step.
		 */
		float scale;
		OnViewClick onViewClick;
		private boolean touchEnabled;
		private boolean centerTouch;
		private boolean needsLayout;
		private int degree;
		private Camera camera;
		private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

	    protected ImageAnimationWP() {
	        super(null);
	    }

	    public ImageAnimationWP(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init();
	    }

	    private void init() {
	        camera = new Camera();
	        centerHandler = new MyHandler(this);
	        edgeHandler = new EdgeHandler(this);
	        animationFinished = true;
	        touchEnabled = true;
	        needsLayout = true;
	        scale = 1.2f;
	        degree = 10;
	    }
				
	    @Override
	    protected void onDraw(Canvas canvas){
	        canvas.setDrawFilter(drawFilter);
	        super.onDraw(canvas);
	        // Size is only known after layout, so it is captured once on the first draw; later
	        // size changes are not picked up.
	        if(needsLayout){
	            needsLayout=false;
	            updateSize();
            }
	    }
	    
	    /**
	     * Scales the current matrix about the content center, so repeated calls multiply together.
	     */
	    synchronized final void applyScale(Matrix matrix, float targetScale){
		      matrix.postScale(targetScale, targetScale, (int) (viewWidth*0.5f), (int) (viewHeight*0.5f));
		      setImageMatrix(matrix);
	      }
	      
	      /**
	       * Unlike applyScale, camera.getMatrix overwrites the passed matrix, so each call sets an
	       * absolute tilt rather than adding to the previous one.
	       */
	      final synchronized void applyRotation(Matrix matrix, float yDegree, float xDegree){
	        int mCenterX=(int) (viewWidth*0.5f);
	        int mCenterY=(int) (viewHeight*0.5f);
	        camera.save();
	        camera.rotateX(offsetY>0?xDegree:-xDegree);
	        camera.rotateY(offsetX<0?yDegree:-yDegree);
	        camera.getMatrix(matrix);
	        camera.restore();
	        // 以按下位置对侧的边为轴翻转
	        if(offsetX>0&yDegree!=0){
	          matrix.preTranslate(-viewWidth, -mCenterY);
	          matrix.postTranslate(viewWidth, mCenterY);
	        }else if(offsetY>0&xDegree!=0){
	          matrix.preTranslate(-mCenterX, -viewHeight);
	          matrix.postTranslate(mCenterX, viewHeight);
	        }else if(offsetX<0&yDegree!=0){
	          matrix.preTranslate(0, -mCenterY);
	          matrix.postTranslate(0, mCenterY);
	        }else if(offsetY<0&xDegree!=0){
	          matrix.preTranslate(-mCenterX, 0);
	          matrix.postTranslate(mCenterX, 0);
	        }
	        setImageMatrix(matrix);
	      }

	      boolean outOfBounds;
	      
	      @Override
	      public boolean onTouchEvent(MotionEvent mEvent){
	        super.onTouchEvent(mEvent);
	        if(touchEnabled){
	          switch((mEvent.getAction())&MotionEvent.ACTION_MASK){
	          case MotionEvent.ACTION_DOWN:
	            float x = mEvent.getX();
	            float y = mEvent.getY();
	            offsetX=(viewWidth/2-x);
	            offsetY=(viewHeight/2-y);
	            horizontal=Math.abs(offsetX)>Math.abs(offsetY);
	            
	            // In a 300 by 300 view, x and y must both lie strictly between 100 and 200 to
	            // count as a center touch.
	            centerTouch=(x>viewWidth/3&x<viewWidth*2/3&y>viewHeight/3&y<viewHeight*2/3);
	            outOfBounds=false;
	            
	            if(centerTouch)
	              centerHandler.sendEmptyMessage(1);
	            else
	              edgeHandler.sendEmptyMessage(1);
	            break;
	          case MotionEvent.ACTION_UP:
	              if(centerTouch)
	                centerHandler.sendEmptyMessage(6);
	              else
	                edgeHandler.sendEmptyMessage(6);
	            break;
	          case MotionEvent.ACTION_MOVE:
	           x = mEvent.getX();
	           y = mEvent.getY();
	            // Leaving the content area marks the gesture so the release animation ends without
	            // calling onClick.
	            if(x>viewWidth|y>viewHeight|x<0|y<0)
	              outOfBounds=true;
	            else
	              outOfBounds=false;
	            break;
	          } 
	        }
	        // Consuming every event keeps MOVE and UP arriving after DOWN.
	        return true;
	      }

	public interface OnViewClick {
		public void onClick();
	}

	static class MyHandler extends Handler {
		private float amount;
		private Matrix matrix;
		/**
		 * A weak reference lets queued frames do nothing once the view has been collected.
		 */
		private WeakReference viewRef;
		private boolean clickFired;
		int frame;

		MyHandler(ImageAnimationWP view) {
			this.viewRef = new WeakReference(view);
			this.matrix = new Matrix();
		}

		@Override
		public void handleMessage(Message msg){
			if(viewRef.get()!=null){
				ImageAnimationWP view=(ImageAnimationWP) viewRef.get();
				matrix.set(view.getImageMatrix());
				switch(msg.what){
					case 1:
						if(view.animationFinished){
							view.animationFinished=false;
							frame=0;
							// Applied here once and three more times in case 2 at frames 0 to 2,
							// so the four steps multiply to exactly scale.
							amount=(float) Math.sqrt(Math.sqrt(view.scale));
							view.applyScale(matrix, amount);
							view.centerHandler.sendEmptyMessage(2);
						}
						break;
					case 2:
						view.applyScale(this.matrix, amount);
						if(frame<2){
							view.centerHandler.sendEmptyMessage(2);
						}else{
							view.animationFinished=true;
							// 点击只在每隔一次动画结束时触发
							if(!view.outOfBounds&&view.onViewClick!=null&clickFired){
								clickFired=false;
								view.onViewClick.onClick();
							}else{
								clickFired=true;
							}
						}
						frame++;
						break;
					case 6:
						// A release during the press zoom re-posts itself until that zoom ends,
						// then applies the fourth root of 1/scale to undo it.
						if(!view.animationFinished){
							view.centerHandler.sendEmptyMessage(6);
						}else{
							view.animationFinished=false;
							frame=0;
							amount=(float) Math.sqrt(Math.sqrt(1/view.scale));
							view.applyScale(matrix, amount);
							view.centerHandler.sendEmptyMessage(2);
						}
						break;
				}
			}
		}
	}

	static class EdgeHandler extends Handler {

		/**
		 * Unlike MyHandler, this keeps a strong reference to the view.
		 */
		ImageAnimationWP view;
		private float amount;
		private Matrix matrix;
		private boolean clickFired;

		EdgeHandler(ImageAnimationWP view) {
			this.view = view;
			this.matrix = new Matrix();
		}

		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			this.matrix.set(this.view.getImageMatrix());
			switch(msg.what){
				case 1:
					this.amount=0;
					this.view.applyRotation(matrix, this.view.horizontal?this.amount:0, this.view.horizontal?0:this.amount);
					this.view.edgeHandler.sendEmptyMessage(2);
					break;
				case 6:
					this.amount=this.view.getDegree();
					this.view.applyRotation(matrix, this.view.horizontal?this.amount:0, this.view.horizontal?0:this.amount);
					this.view.edgeHandler.sendEmptyMessage(3);
					break;
				case 2:
					this.view.applyRotation(matrix, this.view.horizontal?this.amount:0, this.view.horizontal?0:this.amount);
					// With degree 10 the press tilt is drawn at 0, 2, 4, 6, 8 and 10 degrees; on
					// release cases 6 and 3 draw 10 twice, then 8 down to 0.
					if(this.amount<this.view.getDegree()){
						this.view.edgeHandler.sendEmptyMessage(2);
					}else{
						this.view.animationFinished=true;
					}
					this.amount+=2;
					break;

				case 3:
					this.view.applyRotation(matrix, this.view.horizontal?this.amount:0, this.view.horizontal?0:this.amount);
					if(this.amount>0){
						this.view.edgeHandler.sendEmptyMessage(3);
					}else{
						this.view.animationFinished=true;
						// 点击只在每隔一次动画结束时触发
						if(!this.view.outOfBounds&&this.view.onViewClick!=null&this.clickFired){
							this.clickFired=false;
							this.view.onViewClick.onClick();
						}else{
							this.clickFired=true;
						}
					}
					this.amount-=2;
					break;
			}
		}
	}
}

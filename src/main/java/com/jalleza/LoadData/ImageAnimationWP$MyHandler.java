package com.jalleza.LoadData;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageAnimationWP$MyHandler extends Handler {
          private float amount;
          private Matrix matrix;
          private WeakReference viewRef;
          private boolean clickFired;
          int frame;

          ImageAnimationWP$MyHandler(ImageAnimationWP view) {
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

package com.jalleza.LoadData;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

class ImageAnimationWP$1 extends Handler {
	
	  ImageAnimationWP view;
	  private float amount;
      private Matrix matrix;
      private boolean clickFired;

	ImageAnimationWP$1(ImageAnimationWP view) {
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
              if(this.amount<this.view.getDegree()){
                  this.view.edgeHandler.sendEmptyMessage(2);
              }else{
                  this.view.animationFinished=true;
              }
              this.amount+=1;
              this.amount+=1;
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
              this.amount-=1;
              this.amount-=1;
              break;
      }
  }
}

package com.jalleza.LoadData;

public interface ImageAnimationWP$OnViewClick {
        public void onClick();
    }

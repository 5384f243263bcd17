/*
 * Builds a new list of 50 emotion entries named write_face_1 to write_face_50, looking up each
 * drawable id by reflection on R.drawable.
 */
package com.jalsalix.letmedo.until;

import android.content.res.Resources;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.Emotion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情管理类
 * 
 */
public class EmotionsHandler {

    private static List<Emotion> list;
    private String tag = null;
    private Emotion emotions;

    public static List<Emotion> getEmotionsList(Resources res) {
        // Each call replaces the static list with a new one, so lists returned earlier are left
        // unchanged.
        list = new ArrayList<Emotion>();

        for(int i = 0 ; i < 50 ; i ++ ){
        	Emotion emotion = new Emotion();
        	emotion.setImageName("write_face_"+String.valueOf(i+1));
        	int resid = 0;
			try {
				// If no drawable field has this name, the exception is printed and the entry is
				// still added with only its image name set, so an entry is added for each of the
				// 50 names.
				Field f = R.drawable.class.getDeclaredField("write_face_"+ String.valueOf(i+1));
				// The field is static, so the object argument to getInt is ignored.
				resid = f.getInt(R.drawable.class);
				emotion.setResourceId(resid);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				
			}
        	list.add(emotion);
        }
        
        return list;
    }

}

package com.jalsalix.letmedo.until;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.model.Emotion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情的显示 (an emotion travels in the text as the token "[face:write_face_N]")
 */
public class BitmapUtil {

	private static final Pattern FACE = Pattern.compile("\\[face:(write_face_\\d+)\\]");

	/** The emotion's token shown as its image, to insert into the input box */
	public static SpannableString getEmotionString(Emotion emotion, Resources res) {
		return generateEmotionString("[face:" + emotion.getImageName() + "]", res, 18);
	}

	/** The text with every emotion token drawn as its image, sizeDp high */
	public static SpannableString generateEmotionString(String text, Resources res, int sizeDp) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		int px = (int) (sizeDp * res.getDisplayMetrics().density + 0.5f);
		Matcher m = FACE.matcher(span);
		while (m.find()) {
			try {
				Drawable d = res.getDrawable(R.drawable.class.getField(m.group(1)).getInt(null));
				d.setBounds(0, 0, px, px);
				span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				// unknown emotion: the token stays as text
			}
		}
		return span;
	}

	/** Notification text: each emotion token becomes "[表情]" */
	public static String generateEmotionNotifyString(String text) {
		return text == null ? "" : FACE.matcher(text).replaceAll("[表情]");
	}
}

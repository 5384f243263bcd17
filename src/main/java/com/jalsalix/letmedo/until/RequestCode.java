/*
 * Request codes for startActivityForResult and Intent extra keys shared across screens. A
 * launching screen and its result handler must use the same constant for the result to be
 * recognised.
 */
package com.jalsalix.letmedo.until;

public class RequestCode {

	/**
	 * Photo flow: PICK_PICTURE and CAMERA start a selection, and CROP_DOWN returns the cropped
	 * file.
	 */
	public static final int FLAG_PICK_PICTURE = 2000 ;
	public static final int FLAG_CAMERA = 2001 ;
	public static final int FLAG_RECORD = 2002 ;
	public static final int FLAG_CHARACTER = 2003 ;
	public static final int FLAG_SELECT_DEMOND_ADDRESS = 2004 ;
	public static final int FLAG_SELECT_DESTINATION_ADDRESS = 2005 ;
	public static final int FLAG_FINISH_ACTIVITY = 2006 ;
	public static final int FLAG_MOULD = 2007 ;
    public static final int FLAG_CROP_DOWN = 2008 ;//裁切完成
    public static final int FLAG_SHOP = 2009 ;//店铺
    public static final int FLAG_LABEL = 2010 ;//标签选择
    public static final int FLAG_HTML_PICK_PICTURE = 2011 ;//h5交互调用拍照或选取照片

	/**通用码1*/
	public static final int FLAG_COMMON_REQUEST1 = 3005 ;//小
	/**通用码2*/
	public static final int FLAG_COMMON_REQUEST2 = 3006 ;//中
    /**通用码3*/
    public static final int FLAG_COMMON_REQUEST3 = 3007 ;//大
	/**开放码4*/
	public static final int FLAG_COMMON_REQUEST4 = 3008 ;//大
    /**开放码5*/
    public static final int FLAG_COMMON_REQUEST5 = 3009 ;//大

	
	/**
	 * Extra keys for passing values between screens; MediaProcess.CAMERA_DEFAULT_DATA uses the
	 * same "data" string as DATA.
	 */
	public static final String DATA = "data" ;
	public static final String DATA2 = "data2" ;
    public static final String DATA3 = "data3" ;
	public static final String DATA4 = "data4" ;

	/**
	 * Continues the key sequence as "data5", so it must not be reused for a plain data slot.
	 */
	public static final String LOGIN_JUMP = "data5" ;

}

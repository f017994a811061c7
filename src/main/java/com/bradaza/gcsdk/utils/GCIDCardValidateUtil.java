package com.bradaza.gcsdk.utils;

/**
 * 	身份证校验
 */
public class GCIDCardValidateUtil {
	
	/**
	 * 校验身份证信息规则，并返回校验结果
	 * @param IDStr
	 *            被校验的身份证号码
	 * @return boolean true标识校验通过，false标识校验不通过
	 */
	public static boolean validate(String IDStr){
		boolean flag = false;
		// Lowercased so that a final 'X' matches the 'x' in the pattern and in the check table.
		String IDStrCopy = IDStr == null ? null : IDStr.toLowerCase();
 
		if(IDStrCopy!=null && IDStrCopy.length() == 18 && IDStrCopy.matches("\\d{17}[0-9x]")){//格式正确的18位身份证
			int[] weight={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};//权重
			// Indexed by the weighted sum mod 11, whose range 0..10 covers all 11 characters. The
			// selected character must equal the 18th character.
			char[] validate = "10x98765432".toCharArray();//校验码
			int sum = 0;
			for(int i=0;i<17;i++){
				// The first 17 characters are digits, so getNumericValue gives 0..9.
				sum += Character.getNumericValue(IDStrCopy.charAt(i)) * weight[i];
			}
			if(validate[sum%11]==IDStrCopy.charAt(17)){//校验成功
				flag = true;
			}
		}
		return flag;
	}
 
	/**
	 * 判断字符串是否为中文
	 * @param IDStr
	 *        字符串
	 * @return true 表示是中文
	 */
	public static boolean isChinese(String IDStr){
		String regex="[\u4e00-\u9fa5]+";
		// True only if every character is in the range U+4E00..U+9FA5. An empty string is false,
		// and a null input throws.
		return IDStr.matches(regex);
	}
	
}

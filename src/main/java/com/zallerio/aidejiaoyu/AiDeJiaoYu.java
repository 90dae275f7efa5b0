package com.zallerio.aidejiaoyu;

import com.zallerio.template.TemplateActivity;

/**
 * Sets the inherited static start page (a bundled asset file) and ad ID when the class loads.
 */
public class AiDeJiaoYu extends TemplateActivity {
	
	static{
		mainURL = "file:///android_asset/book/index.htm";
		adsmogoID = "YOUR_ADSMOGO_ID";
	}
	
}

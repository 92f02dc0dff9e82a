/*
 * Full-screen text entry that takes its settings from static fields, which must be set before the
 * activity starts. Enter returns the typed text to the caller and closes the activity. The
 * EditText is built in code: its input type comes from inputKind and maxLines, and its length
 * limit from maxLength. The soft keyboard is kept visible.
 */
package com.valvirio.android_googleplay.StarOceanj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class KeyboardActivity extends Activity {

	
	/**
	 * These static fields are read only in onCreate and keep their values between launches, so
	 * callers must set each of them before every start.
	 */
	public static int	inputKind;
	public static int	maxLines;
	public static int	maxLength;
	public static String initialText;
	
	
	public EditText			editText;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	    editText = new EditText(this);  
	    editText.setMaxLines(maxLines);
	    // The text is set before the length filter is installed, so an initialText longer than
	    // maxLength is not cut; the filter limits later edits only.
	    editText.setText(initialText, TextView.BufferType.NORMAL);
	    
	    // inputKind 1 gives a numeric keyboard, and maxLines is then not used for the input type.
	    // Any other value gives single-line text when maxLines is 1, and multi-line text
	    // otherwise.
	    if (inputKind == 1) {
	        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	    } else {
	    	if (maxLines == 1) {
		        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
	    	} else {
		        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	    	}
	    }
	    
	    
	    InputFilter filters[] = {
	    	new InputFilter.LengthFilter(maxLength)
	    };
	    
	    editText.setFilters(filters);
	    
	    editText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = true;
				
				// Acts only on the key release, so the Enter press is not handled here. The text
				// is returned under "EDITTEXT_DATA" with RESULT_OK. All other keys return false
				// and keep their normal editing behaviour.
				if ( event.getAction() ==  KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER ) {
					Intent data = new Intent();
					Bundle b = new Bundle();
					b.putString("EDITTEXT_DATA", editText.getText().toString());
					data.putExtras(b);
					setResult(RESULT_OK, data);
					finish();
				} else {
					ret = false;
				}
				
				
				return ret;
			}
		});
	    

	    // Keeps the soft keyboard shown while this window has focus.
	    getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
	  
	    setContentView(editText);
	}
	
	@Override
	public void onDestroy() {
	
		super.onDestroy();
	}
}

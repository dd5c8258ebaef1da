/*
 * A RelativeLayout that wraps an inflated EditText and a counter TextView. The counter shows
 * "length/maxLength". maxLength caps input through a LengthFilter and minLines sets the editor's
 * minimum height. Both come from defaults, the constructor or XML attributes, and must be set
 * before init reads them. A TextWatcher refreshes the counter after every edit.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class MyEditText extends RelativeLayout {

    private EditText et;
    private TextView tv;

    /**
     * Defaults used when neither XML nor the int constructor supplies a value.
     */
    private int maxLength = 500;
    private int minLines = 5;
    boolean isEditorble=true;
    private Context mContext;

    /**
     * Only maxLength can be set from code here; minLines stays at its default of 5.
     */
    public MyEditText(Context context, int maxLength) {
        super(context);
        this.mContext = context;
        this.maxLength = maxLength;
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Attributes are read before init, because init applies maxLength and minLines once to the
        // EditText.
        if (attrs != null) {
            // get attributes
            setCustomAttributes(attrs);
        }

        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * override the default values from the XML file
     *
     * @param attrs
     */
    private void setCustomAttributes(AttributeSet attrs) {
    	// Values are read by fixed positions 4 and 5 of R.styleable.MyEditText, so reordering that
    	// styleable changes what is read.
    	TypedArray a = mContext.obtainStyledAttributes(
                attrs,
                R.styleable.MyEditText);
      	maxLength = a.getInt(4, 500);
    	minLines = a.getInt(5, 5);
    }
    
    /**
     * hint
     * @param rijie
     */
   public void hint(String rijie){
	   
	   et.setHint(rijie);
   }
    
    

    private void init(Context context) {

        View view = View.inflate(context, R.layout.myedittext, null);
        et = (EditText) view.findViewById(R.id.et);

        et.setMinLines(minLines);
        // This filter is the only enforcement of maxLength; setFilters later replaces it, but the
        // counter still shows maxLength.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        tv = (TextView) view.findViewById(R.id.tv);

        // Shows the starting count, for example "0/500" for an empty field.
        int len = et.getText().toString().length();
        tv.setText(len + "/" + maxLength);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Recomputed from the whole text after each change, so pastes and deletions are
                // counted the same way.
                int len = et.getText().toString().length();
                tv.setText(len + "/" + maxLength);
            }
        });

        this.addView(view);
    }
    
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to full content height instead of being clipped by the parent's height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setText(CharSequence s) {
        et.setText(s);
    }

    /**
     * Changes only the number shown after the slash; the LengthFilter set in init keeps its
     * earlier limit. When the view is disabled, the counter is hidden instead.
     */
    public void setTvTile(int maxLength) {

        this.maxLength = maxLength;
        int len = et.getText().toString().length();
        if (isEditorble) {

            tv.setText(len + "/" + maxLength);

        } else {

            tv.setVisibility(GONE);
		}
    }

    public Editable getText() {
    	
        return et.getText();
    }
    
    @Override
    public void setEnabled(boolean enabled) {

        // Whatever the flag, this clears the hint and counter and hides the counter, so calling
        // setEnabled(true) also removes them.
        isEditorble=enabled;
    	et.setEnabled(enabled);
    	et.setHint("");
    	tv.setText("");
    	tv.setVisibility(GONE);

    }

	public void setFilters(InputFilter[] filters) {
		et.setFilters(filters);
		
	}
	
	public void setHint(CharSequence hint) {
		et.setHint(hint);
		
	}
}

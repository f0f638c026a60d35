/*
 * A login form built on a relative layout: once its children are inflated, initView finds the
 * title, containers, id and password inputs and clickable views, configures both inputs, hides the
 * back button and attaches one shared click dispatcher to each clickable view. Callers then fill
 * in texts and hand over click listeners through the setters, and the dispatcher forwards each
 * click by view id to whichever listener is stored at that moment. Almost every accessor and
 * setter checks its child view for null, so before initView runs, or when the layout lacks a view,
 * setters do nothing and getters return an empty string or null.
 */
package kr.co.callalin.android.sns.nxcom.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvitec.IdRes;
import com.callalin.core.toylog.ToyLog;

import kr.co.callalin.mdev.android.view.NXInputEditView;
import kr.co.callalin.mdev.android.view.NXPRelativeLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

public class NXPNexonLoginView extends NXPRelativeLayout
{
	private ImageButton closeButton;
	private NXInputEditView idInputView;
    private NXInputEditView passwordInputView;
    private TextView titleTextView;
    private Button loginButton;
    private TextView signUpButtonTextView;
    private TextView searchIdButtonTextView;
	private TextView searchPwButtonTextView;
	private View midContainer;
	private View topContainer;
    private View.OnClickListener closeButtonClickListener;
	private View.OnClickListener signUpButtonClickListener;
	private View.OnClickListener loginButtonClickListener;
	private View.OnClickListener searchIdButtonClickListener;
	private View.OnClickListener searchPwButtonClickListener;
	private View signUpLayout;

	/**
	 * Shared by every view wired in initClickableView; it reads the stored listener at click time,
	 * so a listener set or replaced later takes effect without re-registering, and a click whose
	 * listener is still null is dropped.
	 */
	private NXClickListener onSwallowClickListener = new NXClickListener() {
		@Override
		public void onSwallowClick(View view)
		{
			int id = view.getId();
			ToyLog.d("onClick, id:"+id+", class:" + view.getClass());

			// An id matching none of the five branches falls through and is ignored.
			if (id == IdRes.closeBtn){
				if (closeButtonClickListener != null){
					closeButtonClickListener.onClick(view);
				}
			} else if (id == IdRes.nplogin_login_btn){
				if (loginButtonClickListener != null){
					loginButtonClickListener.onClick(view);
				}
			} else if (id == IdRes.nplogin_join_btn){
				if (signUpButtonClickListener != null){
					signUpButtonClickListener.onClick(view);
				}
			} else if (id == IdRes.nplogin_searchid_btn){
				if (searchIdButtonClickListener != null){
					searchIdButtonClickListener.onClick(view);
				}
			} else if (id == IdRes.nplogin_searchpw_btn){
				if (searchPwButtonClickListener != null){
					searchPwButtonClickListener.onClick(view);
				}
			}
		}
	};

	public NXPNexonLoginView(Context context)
    {
        super(context);
    }

    /**
     * Each view is optional: a missing one is left null, so its matching setter later skips both
     * the text and the listener.
     */
    private void initClickableView(){
		closeButton = findViewById(IdRes.closeBtn);
		if (closeButton != null){
			closeButton.setOnClickListener(onSwallowClickListener);
		}

		loginButton = findViewById(IdRes.nplogin_login_btn);
		if (loginButton != null){
			loginButton.setOnClickListener(onSwallowClickListener);
		}

		signUpButtonTextView = findViewById(IdRes.nplogin_join_btn);
		if (signUpButtonTextView != null){
			signUpButtonTextView.setOnClickListener(onSwallowClickListener);
		}

		searchIdButtonTextView = findViewById(IdRes.nplogin_searchid_btn);
		if (searchIdButtonTextView != null){
			searchIdButtonTextView.setOnClickListener(onSwallowClickListener);
		}

		searchPwButtonTextView = findViewById(IdRes.nplogin_searchpw_btn);
		if (searchPwButtonTextView != null){
			searchPwButtonTextView.setOnClickListener(onSwallowClickListener);
		}
	}

	/**
	 * Does nothing when the middle container was not found in initView.
	 */
	private void setMidContainerVisibility(int visibility){
		if (midContainer != null){
			midContainer.setVisibility(visibility);
		}
	}

	private void setTopContainerVisibility(int visibility){
		if (topContainer != null){
			topContainer.setVisibility(visibility);
		}
	}

	public void clearPasswordText(){
		if (passwordInputView != null){
			passwordInputView.clearText();
		}
	}

	/**
	 * Returns an empty string when the id input is missing, so callers cannot tell a missing view
	 * from empty input.
	 */
	public String getIdText(){
		if (idInputView != null){
			return idInputView.getText();
		}
		return "";
	}

	/**
	 * Delegates to getEditable, while getPasswordTextEditable delegates to getTextEditable; both
	 * return null when the password input is missing.
	 */
	public Editable getPasswordEditable(){
		if (passwordInputView != null){
			return passwordInputView.getEditable();
		}

		return null;
	}

	public String getPasswordText(){
		if (passwordInputView != null){
			return passwordInputView.getText();
		}
		return "";
	}

	public Editable getPasswordTextEditable(){
		if (passwordInputView != null){
			return passwordInputView.getTextEditable();
		}
		return null;
	}

	/**
	 * Runs from onFinishInflate after the children exist, so the findViewById lookups succeed; the
	 * layout must contain both input views, since they are configured without a null check.
	 */
	@Override
	public void initView()
	{
		titleTextView = findViewById(IdRes.title);
		topContainer = findViewById(IdRes.topContainer);
		midContainer = findViewById(IdRes.midContainer);

		idInputView = findViewById(IdRes.etIdInput);
		// Forces an ASCII keyboard, turns off the full-screen extract editor in landscape, and
		// sets the action key to Done.
		idInputView.setImeOption(EditorInfo.IME_FLAG_FORCE_ASCII | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		idInputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		idInputView.setFocus();

		// The password input gets the same IME options as the id input, but with the password
		// input variation.
		passwordInputView = findViewById(IdRes.etPasswordInput);
		passwordInputView.setImeOption(EditorInfo.IME_FLAG_FORCE_ASCII | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		passwordInputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInputView.setTransformationMethod();

		signUpLayout = findViewById(IdRes.signup_layout);
		View backButton = findViewById(IdRes.backBtn);
		if (backButton != null){
			// INVISIBLE keeps the back button's space in the layout, unlike GONE, so neighbours
			// positioned relative to it stay in place.
			backButton.setVisibility(View.INVISIBLE);
		}
		// Comes last so the clickable views are looked up after the rest of the form is
		// configured.
		initClickableView();
	}

	/**
	 * General error text is shown on the password input, not on the id input; compare
	 * setIdErrorMessage.
	 */
	public void setErrorMessage(String message){
		if (passwordInputView != null){
			passwordInputView.setErrorMessage(message);
		}
	}

	public void setIdEditHint(String hint){
		if (idInputView != null){
			idInputView.setHint(hint);
		}
	}

	public void setIdEditorActionListener(TextView.OnEditorActionListener actionListener){
		if (idInputView != null){
			idInputView.setEditorActionListener(actionListener);
		}
	}

	public void setIdErrorMessage(String message){
		if (idInputView != null){
			idInputView.setErrorMessage(message);
		}
	}

	public void setIdText(String text){
		if (idInputView != null){
			idInputView.setText(text);
		}
	}

	public void setIdTextChangeListener(NXInputEditView.NPTextChangedListener listener){
		if (idInputView != null){
			idInputView.setListener(listener);
		}
	}

	/**
	 * The text and listener are stored only if the login button exists; the shared dispatcher
	 * calls the listener when the button is clicked.
	 */
	public void setLoginButton(String buttonText, View.OnClickListener clickListener){
        if (loginButton != null){
            loginButton.setText(buttonText);
            loginButtonClickListener = clickListener;
        }
    }

	public void setLoginButtonEnabled(boolean enabled){
		if (loginButton != null){
			loginButton.setEnabled(enabled);
		}
	}

	public void setPasswordEditHint(String hint){
		if (passwordInputView != null){
			passwordInputView.setHint(hint);
		}
	}

	public void setPasswordEditorActionListener(TextView.OnEditorActionListener actionListener){
		if (passwordInputView != null){
			passwordInputView.setEditorActionListener(actionListener);
		}
	}

	public void setPasswordTextChangeListener(NXInputEditView.NPTextChangedListener listener){
		if (passwordInputView != null){
			passwordInputView.setListener(listener);
		}
	}

	public void setSearchIdButton(String buttonText, View.OnClickListener clickListener){
		if (searchIdButtonTextView != null){
			searchIdButtonTextView.setText(buttonText);
			searchIdButtonClickListener = clickListener;
		}
	}

	public void setSearchPwButton(String buttonText, View.OnClickListener clickListener){
		if (searchPwButtonTextView != null){
			searchPwButtonTextView.setText(buttonText);
			searchPwButtonClickListener = clickListener;
		}
	}

	public void setSignUpButton(String buttonText, View.OnClickListener clickListener){
        if (signUpButtonTextView != null){
            signUpButtonTextView.setText(buttonText);
            signUpButtonClickListener = clickListener;
        }
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, and applies it to the whole
     * sign-up layout.
     */
    public void setSignUpVisibility(int visibility){
		if (signUpLayout != null){
			signUpLayout.setVisibility(visibility);
		}
	}

    public void setTitle(String title){
        if (titleTextView != null){
            titleTextView.setText(title);
        }
    }

    public NXPNexonLoginView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NXPNexonLoginView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

	/**
	 * Unlike the other button setters, this stores the listener even when the close button was not
	 * found, and sets no text.
	 */
	public void setOnCloseButtonClickListener(View.OnClickListener clickListener)
	{
		this.closeButtonClickListener = clickListener;
	}
}

/*
 * Read-only Gson model holding whether to show email capture and an email address; the Boolean is
 * null when showEmailCapture is absent.
 */
package com.zennetor.android.library.models.privatesale;

import com.google.gson.annotations.SerializedName;

public class ShowEmailPrompt
{
	@SerializedName("showEmailCapture")
	private Boolean showEmailCapture;

	@SerializedName("emailAddress")
	private String emailAddress;

	public ShowEmailPrompt()
	{
	}

	public Boolean getShowEmailCapture()
	{
		return showEmailCapture;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}
}

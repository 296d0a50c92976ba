package org.melrera.linkvpn.model;

import android.content.pm.ApplicationInfo;

/**
 * One installed app as listed on the allowed apps screen.
 */
public class AppItem extends BaseModel
{
    /**
     * Both fields are public and stay null until the caller sets them.
     */
    public ApplicationInfo info;
    public String label;
}

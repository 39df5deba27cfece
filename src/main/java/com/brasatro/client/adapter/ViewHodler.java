/*
 * Groups three TextView references in one object with package-private fields.
 */
package com.brasatro.client.adapter;

import android.widget.TextView;

class ViewHodler {
    TextView t_time, t_ji, a_name;
}

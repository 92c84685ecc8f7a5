// Stand-in for the operator billing SDK's Application base class: a plain Application.
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}

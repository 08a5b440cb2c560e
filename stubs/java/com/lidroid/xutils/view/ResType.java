// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: kinds of resource that @ResInject can inject.
package com.lidroid.xutils.view;

public enum ResType {
    String, StringArray
}

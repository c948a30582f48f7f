package com.ralvaria.kolb_general.menu

/** The library's name for the app's menu screen (AbstractMainActivity opens it): one screen, one class. */
typealias MenuActivity = br.com.dalvelio.realpercussion.MenuActivity

package androidx.fragment.app

/** Starts an activity for its result (the contract the main screen's launchers use): the app's [unnamed.ResultContract] under another name. */
class Q_2(kind: Int) : unnamed.ResultContract(kind)

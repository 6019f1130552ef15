package com.valnono.credit.zfb;

import com.valnono.credit.base.view.ShowLoadView;
import com.valnono.credit.response.main.ZfbCheckResponseData;

public interface ZfbView extends ShowLoadView {

    void reportDoneSuccess();


    void checkSuccessFirst(ZfbCheckResponseData data);
    void checkAgainFirst();
    void scanSuccessFirst();
    /**
     * Called when the first countdown runs out and when the scan check returns code 1.
     */
    void checkErrorFirst();
    void queryQrcodeFirstError(String error);

    void checkSuccessSecond(ZfbCheckResponseData data);
    void checkAgainSecond();
    void scanSuccessSecond();
    void checkErrorSecond();

    /**
     * progress runs from 0 to 45 in the first phase and from 46 to 99 in the second.
     */
    void invidateProgress(int progress);

    void checkAgainReportDone();
}

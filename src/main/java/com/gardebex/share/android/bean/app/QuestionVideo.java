/*
 * Response holder pairing a QRCodeData item with a list of QuestionVideoData entries. Both are
 * private, null until set, and reached through plain accessors.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class QuestionVideo {


        private QRCodeData qrCodeData;
        private List<QuestionVideoData> questionVideoDatas;

        public List<QuestionVideoData> getQuestionVideoDatas() {
            return questionVideoDatas;
        }

        /**
         * Keeps the given list reference as is, so later changes by the caller also change this
         * object.
         */
        public void setQuestionVideoDatas(List<QuestionVideoData> questionVideoDatas) {
            this.questionVideoDatas = questionVideoDatas;
        }

        public QRCodeData getQrCodeData() {
            return qrCodeData;
        }

        public void setQrCodeData(QRCodeData qrCodeData) {
            this.qrCodeData = qrCodeData;
        }


}

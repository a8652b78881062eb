/*
 * An RxJava map step that unwraps a BaseResponse to its Variables.data and saves session details
 * along the way. A null response or null Variables is rejected with an ApiException of code 0.
 * Otherwise it stores the cookie prefix, form hash, user name, uid, avatar, auth and notice counts
 * through SpUtils. Only then does it check that data is present, so the saved values are updated
 * even when data is missing.
 */
package net.branoza.mobile.network;

import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.branoza.mobile.domain.BaseResponse;
import net.branoza.mobile.home.domain.NoticeData;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<BaseResponse<T>, T> {

    @Override
    public T call(BaseResponse<T> tBaseResponse) {
        if (tBaseResponse == null) {
            throw new ApiException(0, "response 数据为空");
        }
        if (tBaseResponse.Variables == null) {
            throw new ApiException(0, "Variables 数据为空");
        }

        SpUtils.saveCookiepre(tBaseResponse.Variables.cookiepre);
        SpUtils.saveFormhash(tBaseResponse.Variables.formhash);
        SpUtils.saveUserName(tBaseResponse.Variables.member_username);
        SpUtils.saveUid(tBaseResponse.Variables.member_uid);
        SpUtils.saveAvatar(tBaseResponse.Variables.member_avatar);

        // Auth is stored URL-encoded, and a blank auth resets the stored value to an empty string.
        if(!StringUtil.isBlank(tBaseResponse.Variables.auth)){
            try {
                SpUtils.saveAuth(URLEncoder.encode(tBaseResponse.Variables.auth,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.e(e.toString());
            }
        }else{
            SpUtils.saveAuth("");
        }
        if (tBaseResponse.Variables.notice!=null){
            NoticeData noticeData = tBaseResponse.Variables.notice;
            // The message count is the sum of four string counters; for example, newmypost 1,
            // newprompt 0, newpm 2 and newpush 0 saves 3.
            SpUtils.saveMsgAccount(Integer.valueOf(noticeData.newmypost).intValue()
                    +Integer.valueOf(noticeData.newprompt).intValue()
                    +Integer.valueOf(noticeData.newpm).intValue()
                    +Integer.valueOf(noticeData.newpush).intValue());
            SpUtils.saveNewPm(Integer.valueOf(noticeData.newpm));
        }

        if (tBaseResponse.Variables.data == null) {
            throw new ApiException(0, "data 数据为空");
        }
        return tBaseResponse.Variables.data;
    }
}

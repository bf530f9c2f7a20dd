/*
 * Declares the asynchronous auth RPC calls. Each call sends a request model and reports through a
 * RequestHandler. Login, SMS login, token login and token refresh all deliver an OAuthModel, while
 * sending the SMS code yields Void.
 */
package com.alibaba.wukong.idl.auth.client;

import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.auth.models.SmsRequestModel;
import com.alibaba.wukong.idl.auth.models.TokenLoginModel;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface OAuthIService extends AsyncRpcClient {
    /**
     * 注册/登录接口
     */
    void login(LoginModel request, RequestHandler<OAuthModel> handler);

    /**
     * 登录前发送验证码
     */
    void sendLoginSms(SmsRequestModel param, RequestHandler<Void> handler);

    /**
     * 短信登录
     */
    void loginBySms(SmsRequestModel param, RequestHandler<OAuthModel> handler);

    /**
     * 使用SecretToken登录, 参考TokenLoginModel
     */
    void loginWithToken(TokenLoginModel param, RequestHandler<OAuthModel> handler);

    // 刷新Token
    void refreshToken(RefreshTokenModel param, RequestHandler<OAuthModel> handler);

}

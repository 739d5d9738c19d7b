package com.misator.magnolia.listener;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * 腾讯云对象存储的临时密钥提供者，上传图片时交给 CosXmlService
 */
public class MySessionCredentialProvider implements QCloudCredentialProvider {
}

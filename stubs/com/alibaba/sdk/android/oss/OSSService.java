/*
 * Stand-in for the object storage SDK (v1) service. There is no storage server: objects are files
 * under the folder of the system property "crystal.oss.dir" (default: java.io.tmpdir/oss), a bucket
 * is a subfolder and an object key its path there. The settings are kept as given; any host, ACL and
 * token generator are accepted.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {
	private Context applicationContext;
	private String hostId;
	private AccessControlList acl;
	private AuthenticationType authenticationType;
	private TokenGenerator tokenGenerator;
	private long standardTimeEpochSec;
	private ClientConfiguration clientConfiguration;

	OSSService() {
	}

	public void setApplicationContext(Context context) {
		applicationContext = context;
	}

	public void setGlobalDefaultHostId(String hostId) {
		this.hostId = hostId;
	}

	public void setGlobalDefaultACL(AccessControlList acl) {
		this.acl = acl;
	}

	public void setAuthenticationType(AuthenticationType type) {
		authenticationType = type;
	}

	public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
		tokenGenerator = generator;
	}

	public void setCustomStandardTimeWithEpochSec(long epochSec) {
		standardTimeEpochSec = epochSec;
	}

	public void setClientConfiguration(ClientConfiguration configuration) {
		clientConfiguration = configuration;
	}

	public OSSBucket getOssBucket(String bucketName) {
		return new OSSBucket(bucketName);
	}

	public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
		return new OSSFile(bucket, objectKey);
	}
}

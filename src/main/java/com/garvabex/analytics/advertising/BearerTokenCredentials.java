/*
 * Attaches a fixed access token to each gRPC call as an Authorization header; the header is built
 * and applied on the executor gRPC supplies, and any failure while building it ends the call as
 * UNAUTHENTICATED rather than leaving it waiting.
 */
package com.garvabex.analytics.advertising;

import io.grpc.CallCredentials;
import io.grpc.Metadata;
import io.grpc.Status;

import java.util.concurrent.Executor;

/**
 * Call credentials that send the access token in the Authorization header as {@code "bearer <token>"}.
 */
public class BearerTokenCredentials extends CallCredentials {
	
	private final String accessToken;
	
	public BearerTokenCredentials(String accessToken) {
		super();
		this.accessToken = accessToken;
	}
	
	private void deliverMetadata(MetadataApplier metadataApplier) {
		try {
			Metadata headers = new Metadata();
			headers.put(Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER), "bearer " + accessToken);
			metadataApplier.apply(headers);
		} catch (Throwable e) {
			metadataApplier.fail(Status.UNAUTHENTICATED.withCause(e));
		}
	}
	
	@Override
	public void thisUsesUnstableApi() {
	}
	
	@Override
	public void applyRequestMetadata(final RequestInfo requestInfo, final Executor executor, final MetadataApplier metadataApplier) {
		// Work is handed to the supplied executor, and the applier is completed once, either by
		// apply or by fail.
		executor.execute(() -> deliverMetadata(metadataApplier));
	}
	
}

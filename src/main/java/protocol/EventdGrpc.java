/*
 * Declares the client and server plumbing for one unary RPC, FireEvent, on the service
 * "protocol.Eventd", which takes an EventRequest and answers with an EventResponse. The method
 * descriptor and the service descriptor are each built lazily once, under double-checked locking,
 * and every stub and the server binding share them. Clients get an async, blocking or future stub
 * from a factory method, and each stub sends calls over its Channel with its CallOptions. Servers
 * subclass EventdImplBase and override fireEvent, and bindService routes incoming calls through
 * MethodHandlers back to that override.
 */
package protocol;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class EventdGrpc {

  /**
   * The private constructor keeps the class static-only, so it is reached only through its static
   * members and nested types.
   */
  private EventdGrpc() {}

  /**
   * Prefix of the full method name; with the '/' separator the RPC is addressed as
   * "protocol.Eventd/FireEvent" in both the annotation and the descriptor.
   */
  public static final String SERVICE_NAME = "protocol.Eventd";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<ErrCodeOuterClass.EventRequest,
      ErrCodeOuterClass.EventResponse> getFireEventMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "FireEvent",
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY,
      requestType = ErrCodeOuterClass.EventRequest.class,
      responseType = ErrCodeOuterClass.EventResponse.class)
  public static io.grpc.MethodDescriptor<ErrCodeOuterClass.EventRequest,
      ErrCodeOuterClass.EventResponse> getFireEventMethod() {
    // Reading the volatile field into a local means the fast path after initialisation costs one
    // volatile read and no lock.
    io.grpc.MethodDescriptor<ErrCodeOuterClass.EventRequest, ErrCodeOuterClass.EventResponse> getFireEventMethod;
    if ((getFireEventMethod = EventdGrpc.getFireEventMethod) == null) {
      synchronized (EventdGrpc.class) {
        // Checked again under the lock because another thread may have built the descriptor
        // between the first check and taking the lock; without this check the descriptor would be
        // built twice.
        if ((getFireEventMethod = EventdGrpc.getFireEventMethod) == null) {
          // Assigning the field only after build() completes, together with the volatile write,
          // means other threads never see a half-built descriptor; the marshallers use the lite
          // protobuf default instances to parse and serialize both message types.
          EventdGrpc.getFireEventMethod = getFireEventMethod = 
              io.grpc.MethodDescriptor.<ErrCodeOuterClass.EventRequest, ErrCodeOuterClass.EventResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(
                  io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "FireEvent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoLiteUtils.marshaller(
                      ErrCodeOuterClass.EventRequest.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoLiteUtils.marshaller(
                      ErrCodeOuterClass.EventResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getFireEventMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static EventdStub newStub(io.grpc.Channel channel) {
    // The factory lets the shared base class create stubs of this exact subtype; the new stub
    // starts with default call options.
    return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EventdStub>() {
        @Override
        public EventdStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventdStub(channel, callOptions);
        }
      }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static EventdBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EventdBlockingStub>() {
        @Override
        public EventdBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventdBlockingStub(channel, callOptions);
        }
      }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static EventdFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<EventdFutureStub>() {
        @Override
        public EventdFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventdFutureStub(channel, callOptions);
        }
      }, channel);
  }

  public static abstract class EventdImplBase implements io.grpc.BindableService {

    /**
     * The default body answers with an UNIMPLEMENTED status, so a subclass that does not override
     * this still replies to the caller instead of leaving the call hanging.
     */
    public void fireEvent(ErrCodeOuterClass.EventRequest request,
        StreamObserver<ErrCodeOuterClass.EventResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getFireEventMethod(), responseObserver);
    }

    /**
     * Final, so subclasses cannot change the binding; it maps the FireEvent descriptor to a
     * handler tagged with METHODID_FIRE_EVENT, which later dispatches to fireEvent.
     */
    @Override public final ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getFireEventMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ErrCodeOuterClass.EventRequest,
                ErrCodeOuterClass.EventResponse>(
                  this, METHODID_FIRE_EVENT)))
          .build();
    }
  }

  public static final class EventdStub extends io.grpc.stub.AbstractAsyncStub<EventdStub> {
    private EventdStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the base stub's with... methods to produce a copy that carries changed call
     * options on the same channel.
     */
    @Override
    protected EventdStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new EventdStub(channel, callOptions);
    }

    public void fireEvent(ErrCodeOuterClass.EventRequest request,
        StreamObserver<ErrCodeOuterClass.EventResponse> responseObserver) {
      // Returns at once; the response or error is delivered later to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFireEventMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class EventdBlockingStub extends io.grpc.stub.AbstractBlockingStub<EventdBlockingStub> {
    private EventdBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected EventdBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new EventdBlockingStub(channel, callOptions);
    }

    public ErrCodeOuterClass.EventResponse fireEvent(ErrCodeOuterClass.EventRequest request) {
      // Blocks the calling thread until the server replies; a failure status surfaces as a thrown
      // runtime exception rather than a return value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFireEventMethod(), getCallOptions(), request);
    }
  }

  public static final class EventdFutureStub extends AbstractFutureStub<EventdFutureStub> {
    private EventdFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected EventdFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new EventdFutureStub(channel, callOptions);
    }

    public ListenableFuture<ErrCodeOuterClass.EventResponse> fireEvent(
        ErrCodeOuterClass.EventRequest request) {
      // The returned future completes with the response or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFireEventMethod(), getCallOptions()), request);
    }
  }

  /**
   * Must match the case in MethodHandlers.invoke and the id passed in bindService, or dispatch
   * hits the AssertionError branch.
   */
  private static final int METHODID_FIRE_EVENT = 0;

  /**
   * Implements all four handler shapes so a single class can back any call type; this service
   * registers it only as a unary handler.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final EventdImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(EventdImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Routes on the id fixed at construction; id 0 casts the generic arguments back to the
      // FireEvent types, and any other id is treated as impossible.
      switch (methodId) {
        case METHODID_FIRE_EVENT:
          serviceImpl.fireEvent((ErrCodeOuterClass.EventRequest) request,
              (StreamObserver<ErrCodeOuterClass.EventResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so this variant has no cases and always throws if it is ever
      // invoked.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached the same way as the method descriptor and read through the same lock.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (EventdGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Registers FireEvent as the service's only method; bindService uses this descriptor as
          // the schema that its method list is built against.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getFireEventMethod())
              .build();
        }
      }
    }
    return result;
  }
}

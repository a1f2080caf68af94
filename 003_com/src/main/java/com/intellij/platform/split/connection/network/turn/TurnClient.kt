/*
 * Runs TURN transactions against one server over a shared datagram socket. Each public call builds
 * a request, sends it, and suspends until the packet listener installed in init completes the
 * deferred stored under the request's transaction id, or until the timeout expires. An answer of
 * 401 or 438 leads to one rebuilt request; any other refusal, including a second one, throws
 * IOException. Allocate must succeed first, because its 401 path creates the credential session
 * that the other requests need to be built. The calls share the pending answers, the credential
 * session and the channel, permission and expiry records, which are exposed as read-only views.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.CreatePermissionRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnResponse
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.io.IOException
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.time.Duration
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * A TURN client (RFC 5766) over [socket]: allocates a relayed address on [server] with the long-term credentials
 * [username] and [password], permits peers, binds channels to them and refreshes the allocation.
 * A request answered with 401 (unauthorized) or 438 (stale nonce) is sent once more with the server's new nonce.
 */
class TurnClient(
  lifetime: Lifetime,
  private val socket: IDatagramSocketWrapper,
  private val server: InetSocketAddress,
  private val username: String,
  private val password: String,
  private val requestTimeout: Duration = Duration.ofSeconds(5),
) {
  /**
   * Used to encode requests and to hold the credential session; it is shut down when the
   * constructor's lifetime ends.
   */
  private val stunStack = StunStack()
  /**
   * Pending transactions, keyed by the string form of the transaction id. Send adds an entry
   * before sending and removes it when done, and the socket listener removes and completes it when
   * a reply arrives.
   */
  private val answers = ConcurrentHashMap<String, CompletableDeferred<Message>>()
  /**
   * Stays null until allocate receives a challenge; authenticated requests throw
   * IllegalStateException while it is null.
   */
  private var credentials: LongTermCredentialSession? = null
  /**
   * Keyed by channel number; the first entry stored for a number is kept.
   */
  private val channels = ConcurrentHashMap<Char, ChannelInfo>()
  /**
   * Each peer maps to the time its permission lapses, and the time is overwritten on each update.
   */
  private val permissions = ConcurrentHashMap<TransportAddress, Instant>()

  /** The address the server relays for this client, once allocated. */
  @Volatile
  var relayedAddress: TransportAddress? = null
    private set

  /**
   * Stays at the epoch until a successful allocation or refresh. A response without LIFETIME sets
   * it to the moment the response is handled.
   */
  @Volatile
  var allocationExpiresAt: Instant = Instant.EPOCH
    private set

  /** The channels asked for, by number. */
  val boundChannels: Map<Char, ChannelInfo>
    get() = channels

  /** The permitted peers, with the time each permission expires. */
  val peerPermissions: Map<TransportAddress, Instant>
    get() = permissions

  /**
   * The listener only sees packets from server and stops with lifetime. A reply whose transaction
   * id has no pending entry (late, duplicate or unknown) is ignored, because remove returns null.
   */
  init {
    socket.adviseOnSpecificAddressPackets(lifetime, server) { bytes ->
      val message = try {
        Message.decode(bytes, 0, bytes.size)
      }
      catch (e: StunException) {
        // Packets that are not STUN messages are dropped without failing any pending request.
        return@adviseOnSpecificAddressPackets
      }
      answers.remove(TransactionID.toString(message.transactionID))?.complete(message)
    }
    lifetime.onTermination { stunStack.shutDown() }
  }

  /**
   * The first Allocate goes without credentials, and the expected 401 supplies the realm and nonce
   * for the authenticated retry. The !! throws if handling the success response did not set
   * relayedAddress.
   */
  suspend fun allocate(): TransportAddress {
    sendWithRetry(allocateRequest()) { allocateWithAuthRequest(it) }
    return relayedAddress!!
  }

  suspend fun createPermission(peer: TransportAddress) {
    // The request is kept so that the nonce retry can reuse its peer address.
    val request = createPermissionRequest(peer)
    sendWithRetry(request) { createPermissionWithNonceRequest(request, it) }
  }

  suspend fun bindChannel(channelNumber: Char, peer: TransportAddress) {
    // The channel is recorded before the request is sent, so it shows in boundChannels even when
    // the bind is refused.
    getOrPutChannelInfo(channelNumber, peer)
    sendWithRetry(channelBindRequest(channelNumber, peer)) { channelBindWithNonceRequest(channelNumber, peer, it) }
  }

  /** Asks for the allocation to last [lifetimeSeconds] more; 0 releases it. */
  suspend fun refresh(lifetimeSeconds: Int) {
    // The retry only takes the new nonce; the request is rebuilt, so it gets a fresh transaction
    // id.
    sendWithRetry(refreshRequest(lifetimeSeconds)) { useNonceOf(it); refreshRequest(lifetimeSeconds) }
  }

  /**
   * Reads the relayed address, which throws StunException when it is absent, and the lifetime from
   * an Allocate success response.
   */
  internal fun activateAllocationFromSuccessResponse(message: Message) {
    relayedAddress = TurnAttributeCollector.getRelayedAddress(message)
    updateAllocationLifetime(message)
    logger.info("TURN allocation on " + server + ": relayed address " + relayedAddress)
  }

  /**
   * An existing entry for the number is returned unchanged, even if it leads to another peer.
   */
  internal fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    channels.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, peerAddress) }

  internal fun updatePeerPermissions(peerAddress: TransportAddress) {
    // RFC 5766: a permission lasts 5 minutes
    permissions[peerAddress] = Instant.now().plus(Duration.ofMinutes(5))
  }

  private fun updateAllocationLifetime(message: Message) {
    // Example: LIFETIME 600 gives now plus 600 s; a missing attribute counts as 0.
    allocationExpiresAt = Instant.now().plusSeconds((TurnAttributeCollector.getLifetimeSeconds(message) ?: 0).toLong())
  }

  private fun allocateRequest() =
    TurnRequest("Allocate", AllocateRequestLambda(this)::invoke) { MessageFactory.createAllocateRequest(UDP, false) }

  /**
   * Throws IOException when the challenge has no realm. Any earlier session is unregistered before
   * the new one is registered, so this client keeps one session in the stack.
   */
  private fun allocateWithAuthRequest(unauthorized: Message): TurnRequest {
    val realm = TurnAttributeCollector.getRealm(unauthorized) ?: throw IOException("TURN server " + server + " gave no realm")
    val session = LongTermCredentialSession(LongTermCredential(username, password), realm)
    credentials?.let { stunStack.credentialsManager.unregisterAuthority(it) }
    credentials = session
    stunStack.credentialsManager.registerAuthority(session)
    useNonceOf(unauthorized)
    // The builder calls authenticated when the TurnRequest is constructed, so the credentials and
    // the nonce must be set before this line.
    return TurnRequest("Allocate", AllocateWithAuthRequestLambda(this)::invoke) { authenticated(MessageFactory.createAllocateRequest(UDP, false)) }
  }

  private fun createPermissionRequest(peer: TransportAddress): CreatePermissionRequest =
    CreatePermissionRequest(peer, CreatePermissionRequestLambda(this, peer)::invoke) {
      // The builder runs during construction, so this throws IllegalStateException before anything
      // is sent if no challenge has set credentials.
      authenticated(MessageFactory.createCreatePermissionRequest(peer, it.bytes))
    }

  private fun createPermissionWithNonceRequest(request: CreatePermissionRequest, staleNonce: Message): CreatePermissionRequest {
    useNonceOf(staleNonce)
    val peer = request.transportPeerAddress
    return CreatePermissionRequest(peer, TurnClientCreatePermissionWithNonceRequestClosure1x1(this, request)) {
      authenticated(MessageFactory.createCreatePermissionRequest(peer, it.bytes))
    }
  }

  private fun channelBindRequest(channelNumber: Char, peer: TransportAddress) =
    TurnRequest("ChannelBind", ChannelBindRequestLambda(this, channelNumber, peer)::invoke) {
      authenticated(MessageFactory.createChannelBindRequest(channelNumber, peer, it.bytes))
    }

  private fun channelBindWithNonceRequest(channelNumber: Char, peer: TransportAddress, staleNonce: Message): TurnRequest {
    useNonceOf(staleNonce)
    return TurnRequest("ChannelBind", ChannelBindWithNonceRequestLambda(this, channelNumber, peer)::invoke) {
      authenticated(MessageFactory.createChannelBindRequest(channelNumber, peer, it.bytes))
    }
  }

  private fun refreshRequest(lifetimeSeconds: Int) =
    TurnRequest("Refresh", { updateAllocationLifetime(it); it }) { authenticated(MessageFactory.createRefreshRequest(lifetimeSeconds)) }

  /**
   * Adds the session's attributes to request and returns the same object.
   */
  private fun authenticated(request: Request): Request {
    val session = credentials ?: throw IllegalStateException("TURN request before the allocation")
    session.addAttributes(request)
    return request
  }

  private fun useNonceOf(errorResponse: Message) {
    // If the error has no nonce, or there is no session yet, the current nonce stays.
    TurnAttributeCollector.getNonce(errorResponse)?.let { credentials?.setNonce(it) }
  }

  /**
   * Retries at most once, so a second 401 or 438 is treated like any other refusal. The exception
   * text carries the code and reason of the last response, and either may be null.
   */
  private suspend fun sendWithRetry(request: TurnRequest, retry: (Message) -> TurnRequest): Message {
    var response = send(request)
    if (response.retryRequest) response = send(retry(response.message))
    if (!response.isSucceeded) {
      throw IOException(request.name + " refused by " + server + ": " + TurnAttributeCollector.getErrorCode(response.message) + " " +
                        TurnAttributeCollector.getErrorReason(response.message))
    }
    return response.message
  }

  private suspend fun send(request: TurnRequest): TurnResponse {
    // The deferred is registered before the send, so a reply that comes before await still finds
    // its entry.
    val key = TransactionID.toString(request.request.transactionID)
    val answer = CompletableDeferred<Message>()
    answers[key] = answer
    try {
      socket.send(request.request.encode(stunStack), server)
      // Example: with the default 5 s timeout and no reply, this throws SocketTimeoutException
      // after about 5000 ms.
      val message = withTimeoutOrNull(requestTimeout.toMillis()) { answer.await() }
                    ?: throw SocketTimeoutException(request.name + ": no answer from " + server + " within " + requestTimeout)
      // Success is judged by the message type alone, and the message returned by the handler
      // becomes the response's message.
      if (Message.isSuccessResponseType(message.messageType)) {
        return TurnResponse(request.onSuccessResponse(message), true)
      }
      val code = TurnAttributeCollector.getErrorCode(message)
      // Only 401 and 438 ask for a retry; a missing ERROR-CODE gives null and no retry.
      return TurnResponse(request.onErrorResponse(message), false, retryRequest = code == 401 || code == 438)
    }
    finally {
      // Also runs on timeout and cancellation, so abandoned transactions leave no entries.
      answers.remove(key)
    }
  }

  private companion object {
    // REQUESTED-TRANSPORT: UDP's IP protocol number
    private const val UDP: Byte = 17
    private val logger = Logger.getInstance(TurnClient::class.java)
  }
}

/*
 * Checks one certificate against a set of trusted root certificates and returns it with its built
 * path, or throws ChainBuildException. buildPath parses the input with a CertificateFactory and
 * turns the roots into trust anchors. When bootstrapping, it also checks the certificate's dates
 * against the current time. It then builds and validates a PKIX path through Bouncy Castle builder
 * and validator SPIs wrapped in provider classes. It can require a certificate-signing certificate
 * in the path whose CN matches a fixed name, and it rejects any certificate that a loaded
 * revocation list reports. Most library calls are made through ReflectionHelper lookups keyed by
 * numeric ids plus one shared key. Every string comes from decode, which reads the two static
 * tables and caches each result per slot.
 */
package com.jetbrains.codeWithMe.certpath;

import com.intellij.platform.split.connection.transport.Assertions;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Instances keep only the root encodings passed to the constructor, and buildPath reads its
 * instance state through ReflectionHelper without changing it. The static tables are shared by all
 * instances, and decodedCache fills lazily as strings are first requested.
 */
public class CertChainBuilder {
	private static final String encodingName;
	private static final String providerName;
	public static final String MARKER;
	/**
	 * Holds the caller's collection reference exactly as passed, so later changes the caller makes
	 * to it are seen here.
	 */
	private final Collection<byte[]> certificates;
	/**
	 * One slot per 16-bit index produced in decode; a null slot makes decode return at once
	 * without touching decodedCache.
	 */
	private static final String[] encodedStrings;

	// The packed string data is empty here, so the table holds no entry and every decode gives "";
	// the names and the marker are hidden strings and stay "".
	static {
		// Both tables get 65536 slots so that every index masked with 0xFFFF in decode is in
		// range.
		encodedStrings = new String[65536];
		decodedCache = new String[65536];
		encodingName = "";
		providerName = "";
		MARKER = "";
	}

	/** Builds paths to the given trusted root certificates. */
	public CertChainBuilder(Collection<byte[]> certificates) {
		// No null check or copy is made; a null collection would only fail later, when it is
		// iterated.
		this.certificates = certificates;
	}

	/**
	 * Parses the given certificate, checks its validity period, builds and validates a PKIX path
	 * to the trusted roots and checks the certificates against the revocation lists.
	 */
	@NotNull
	public final CipherStream buildPath(byte[] certificateBytes, Collection<byte[]> certificates, boolean bootstrap)
			throws ChainBuildException {
		// One key is passed to every ReflectionHelper lookup in this method, and its low 32 bits,
		// via the int cast, are passed to every decode call.
		long key = 34091328610822L;
		// Every branch below tests this value against zero; the comments that follow trace the
		// zero case, which is the one that runs the checks in full.
		int flag = CipherStream.controlFlag();
		try {
			// The factory comes from a static method, invoked with a null receiver and a decoded
			// argument. The InvocationTargetException unwrap used here and after every later
			// reflective call rethrows the underlying cause, so the handlers at the end of the
			// method see the real exception rather than the reflection wrapper.
			Object[] args = ReflectionHelper.args(decode(-2121761160 - 28864, 2121761160 + 3785, (int) key));
			Method method = ReflectionHelper.method(2406832928624277860L, key);
			CertificateFactory factory;
			try {
				factory = (CertificateFactory) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			CertificateFactory certificateFactory = factory;
			// The revocation lists are parsed up front from a byte array held in a field of this
			// object, using the same factory. They are not applied until a path has been built and
			// validated.
			args = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper
					.field(2830335897586456958L, key).get(this)));
			method = ReflectionHelper.method(2406925505926123596L, key);
			Collection<? extends CRL> completeCRLList;
			try {
				completeCRLList = (Collection<? extends CRL>) method.invoke(certificateFactory, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Collection<? extends CRL> crls = completeCRLList;
			// The certificate under test is parsed from the caller's bytes and cast to
			// X509Certificate; a non-X.509 result fails the cast and is wrapped at the end like
			// any other error.
			args = ReflectionHelper.args(new ByteArrayInputStream(certificateBytes));
			method = ReflectionHelper.method(2406990291116044703L, key);
			Object cert;
			try {
				cert = method.invoke(certificateFactory, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			X509Certificate fileCert = (X509Certificate) cert;
			Set<X509Certificate> parsedExternalRootCertificates = new HashSet<>();
			// Each root encoding read from this object is parsed into a HashSet.
			// Certificate.equals compares encoded forms, so a root listed twice ends up as one
			// trust anchor. With a nonzero flag, only the first root is parsed.
			for (byte[] rootCert : (Collection<byte[]>) ReflectionHelper.field(2830433692166318271L, key).get(this)) {
				args = ReflectionHelper.args(new ByteArrayInputStream(rootCert));
				method = ReflectionHelper.method(2406990291116044703L, key);
				Object parsedExternalRootCert;
				try {
					parsedExternalRootCert = method.invoke(certificateFactory, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				parsedExternalRootCertificates.add((X509Certificate) parsedExternalRootCert);
				if (flag != 0) {
					Assertions.mark("uvo6Cb");
					break;
				}
			}
			// The selector is tied to fileCert through a reflected call, so the builder must
			// produce a path that ends at that exact certificate.
			X509CertSelector embeddedCertificate = new X509CertSelector();
			args = ReflectionHelper.args(fileCert);
			method = ReflectionHelper.method(2407036826035897511L, key);
			try {
				method.invoke(embeddedCertificate, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Each root becomes a TrustAnchor with no name constraints. If the set is empty, the
			// PKIXBuilderParameters constructor throws InvalidAlgorithmParameterException, which
			// the final handler wraps into a ChainBuildException.
			PKIXBuilderParameters params = new PKIXBuilderParameters(
					parsedExternalRootCertificates.stream().map((rootCertificate) -> new TrustAnchor(rootCertificate, (byte[]) null))
							.collect(Collectors.toSet()),
					embeddedCertificate);
			// outcome first carries the upper-bound time comparison, then, on the zero-flag path,
			// whether the caller passed no extra certificates; that second value picks how the
			// cert store is filled.
			boolean outcome;
			selectStore: {
				validityChecked: {
					checkValidity: {
						dateSet: {
							ChainBuildException failure;
							try {
								// A reflected call on params is made with false before any date
								// handling, so it applies to both the bootstrap and non-bootstrap
								// paths.
								args = ReflectionHelper.args(false);
								method = ReflectionHelper.method(2407104834075363911L, key);
								try {
									method.invoke(params, args);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								if (flag != 0) {
									break dateSet;
								}
								try {
									// Outside bootstrap, the date read from fileCert into
									// notBeforeDate is handed to params through another reflected
									// call, and the explicit time check against the current clock
									// is skipped.
									if (!bootstrap) {
										args = ReflectionHelper.noArgs();
										method = ReflectionHelper.method(2406072642398399147L, key);
										Object notBeforeDate;
										try {
											notBeforeDate = method.invoke(fileCert, args);
										} catch (InvocationTargetException e) {
											throw e.getTargetException();
										}
										args = ReflectionHelper.args(notBeforeDate);
										method = ReflectionHelper.method(2406162428473194884L, key);
										try {
											method.invoke(params, args);
											break dateSet;
										} catch (InvocationTargetException e) {
											throw e.getTargetException();
										}
									}
									// In bootstrap mode, control jumps past the date hand-off to
									// the explicit check against the current time.
									break checkValidity;
								} catch (ChainBuildException caught) {
									failure = caught;
								}
							} catch (ChainBuildException caught) {
								try {
									throw asException(caught);
								} catch (ChainBuildException rethrown) {
									failure = rethrown;
								}
							}
							throw asException(failure);
						}
						// The non-bootstrap path lands here after passing the date to params, and
						// with a zero flag it goes straight to choosing the store contents.
						if (flag == 0) {
							break validityChecked;
						}
					}
					// One instant is captured, so that both bounds are compared against the same
					// moment.
					Date providedDate = new Date();
					Date checkedDate;
					notAfterRead: {
						notBeforeChecked: {
							ChainBuildException failure;
							notBeforeFailed: {
								ChainBuildException innerFailure;
								notBeforeReadFailed: {
									ChainBuildException readFailure;
									try {
										args = ReflectionHelper.noArgs();
										method = ReflectionHelper.method(2406072642398399147L, key);
										try {
											checkedDate = (Date) method.invoke(fileCert, args);
										} catch (InvocationTargetException e) {
											throw e.getTargetException();
										}
										if (flag != 0) {
											break notAfterRead;
										}
										try {
											// If the date read from fileCert is null, the
											// lower-bound test is skipped and only the upper bound
											// is checked.
											if (checkedDate != null) {
												try {
													checkedDate = providedDate;
													if (flag == 0) {
														try {
															args = ReflectionHelper.noArgs();
															method = ReflectionHelper.method(2406072642398399147L, key);
															Date notBefore;
															try {
																notBefore = (Date) method.invoke(fileCert, args);
															} catch (InvocationTargetException e) {
																throw e.getTargetException();
															}
															// The test is strict. For example, with a read date
															// of 10:00 and a current time of 09:59 it throws; at
															// exactly 10:00 it passes.
															if (checkedDate.before(notBefore)) {
																throw new ChainBuildException(decode(-2121761160 - 28863,
																		-2121761160 - 6085, (int) key));
															}
															break notBeforeChecked;
														} catch (ChainBuildException caught) {
															failure = caught;
															break notBeforeFailed;
														}
													}
													break notAfterRead;
												} catch (ChainBuildException caught) {
													innerFailure = caught;
													break notBeforeReadFailed;
												}
											}
											break notBeforeChecked;
										} catch (ChainBuildException caught) {
											readFailure = caught;
										}
									} catch (ChainBuildException caught) {
										try {
											throw asException(caught);
										} catch (ChainBuildException rethrown) {
											readFailure = rethrown;
										}
									}
									try {
										throw asException(readFailure);
									} catch (ChainBuildException rethrown) {
										innerFailure = rethrown;
									}
								}
								try {
									throw asException(innerFailure);
								} catch (ChainBuildException rethrown) {
									failure = rethrown;
								}
							}
							// asException returns its argument unchanged, so this throws the very
							// exception that was caught, with its message and stack intact.
							throw asException(failure);
						}
						// The second date is read from fileCert with a different reflected method
						// and later serves as the upper bound.
						args = ReflectionHelper.noArgs();
						method = ReflectionHelper.method(2415765946494358344L, key);
						try {
							checkedDate = (Date) method.invoke(fileCert, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					try {
						if (false) {
							throw (ChainBuildException) null;
						}
						if (flag == 0) {
							// A null upper-bound date ends the explicit check without failing;
							// otherwise checkedDate is reset to the captured current time for the
							// comparison below.
							if (checkedDate == null) {
								break validityChecked;
							}
							checkedDate = providedDate;
						}
					} catch (ChainBuildException caught) {
						throw asException(caught);
					}
					ChainBuildException failure;
					try {
						args = ReflectionHelper.noArgs();
						method = ReflectionHelper.method(2415765946494358344L, key);
						Date notAfter;
						try {
							notAfter = (Date) method.invoke(fileCert, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// before is strict here too. With an upper date of 18:00, a current time
						// of 17:59 gives true and passes, while exactly 18:00 gives false and
						// throws below.
						outcome = checkedDate.before(notAfter);
						if (flag != 0) {
							break selectStore;
						}
						try {
							if (!outcome) {
								throw new ChainBuildException(decode(-2121761160 - 28866, 2121761160 + 24275, (int) key));
							}
							break validityChecked;
						} catch (ChainBuildException caught) {
							failure = caught;
						}
					} catch (ChainBuildException caught) {
						try {
							throw asException(caught);
						} catch (ChainBuildException rethrown) {
							failure = rethrown;
						}
					}
					throw asException(failure);
				}
				// This is the method parameter, not the field of the same name, since the
				// parameter shadows it; an empty list selects the single-certificate store.
				outcome = certificates.isEmpty();
			}
			Set<Certificate> certificatesAndTrustedRootCerts;
			storeFilled: {
				if (outcome) {
					// Collections.singleton is immutable, which is enough here because the set is
					// only read by the store and by the revocation loop.
					certificatesAndTrustedRootCerts = Collections.singleton(fileCert);
					if (flag == 0) {
						break storeFilled;
					}
				}
				// With extra certificates, the store holds fileCert plus each extra that is not
				// already a trust anchor.
				certificatesAndTrustedRootCerts = new HashSet<>();
				certificatesAndTrustedRootCerts.add(fileCert);
				for (byte[] certificate : certificates) {
					args = ReflectionHelper.args(new ByteArrayInputStream(certificate));
					method = ReflectionHelper.method(2406990291116044703L, key);
					Certificate rootCertificate;
					try {
						rootCertificate = (Certificate) method.invoke(certificateFactory, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					certificateAdded: {
						ChainBuildException failure;
						try {
							if (false) {
								throw (ChainBuildException) null;
							}
							// Membership uses Certificate.equals, so an extra certificate with the
							// same encoding as a root is left out, and roots reach the builder
							// only as trust anchors.
							boolean contains = parsedExternalRootCertificates.contains(rootCertificate);
							if (flag != 0 || contains) {
								break certificateAdded;
							}
						} catch (ChainBuildException caught) {
							try {
								throw asException(caught);
							} catch (ChainBuildException rethrown) {
								failure = rethrown;
								throw asException(failure);
							}
						}
						try {
							if (false) {
								throw (ChainBuildException) null;
							}
							certificatesAndTrustedRootCerts.add(rootCertificate);
							break certificateAdded;
						} catch (ChainBuildException caught) {
							failure = caught;
						}
						throw asException(failure);
					}
					if (flag != 0) {
						break;
					}
				}
			}
			// The chosen set becomes a Bouncy Castle collection cert store. The wrapper gets a
			// provider taken from a static field and a decoded name, and it is attached to params
			// by a reflected call, so the builder can find intermediate certificates in it.
			CollectionCertStoreParameters collectionCertStoreParameters = new CollectionCertStoreParameters(
					certificatesAndTrustedRootCerts);
			CertStoreCollectionSpi certStoreCollectionSpi = new CertStoreCollectionSpi(collectionCertStoreParameters);
			args = ReflectionHelper.args(new CollectionCertStoreProvider(this, certStoreCollectionSpi,
					(BouncyCastleProvider) ReflectionHelper.field(2830470329956616093L, key).get(null),
					decode(-2121761160 - 28865, -2121761160 - 18404, (int) key), collectionCertStoreParameters));
			method = ReflectionHelper.method(2406255882578693998L, key);
			try {
				method.invoke(params, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The builder and the validator are separate Bouncy Castle SPI instances. Each is
			// wrapped with the same static provider and its own decoded name, and each call goes
			// through its wrapper.
			PKIXCertPathBuilderSpi pkixcertPathBuilderSpi = new PKIXCertPathBuilderSpi();
			PathBuilderProvider pkixBuilderProvider = new PathBuilderProvider(this, pkixcertPathBuilderSpi,
					(BouncyCastleProvider) ReflectionHelper.field(2830470329956616093L, key).get(null),
					decode(-2121761160 - 28868, 2121761160 + 5849, (int) key));
			PKIXCertPathValidatorSpi pkixCertPathValidatorSpi = new PKIXCertPathValidatorSpi();
			PathValidatorProvider pathValidatorProvider = new PathValidatorProvider(this, pkixCertPathValidatorSpi,
					(BouncyCastleProvider) ReflectionHelper.field(2830470329956616093L, key).get(null),
					decode(-2121761160 - 28867, -2121761160 - 13898, (int) key));
			// Building runs on params, which by now carries the anchors, the target selector, the
			// date settings and the store. A second reflected call on the build result extracts
			// the CertPath.
			args = ReflectionHelper.args(params);
			method = ReflectionHelper.method(2406315633853482660L, key);
			Object builderResult;
			try {
				builderResult = method.invoke(pkixBuilderProvider, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			args = ReflectionHelper.noArgs();
			method = ReflectionHelper.method(2406364691743681745L, key);
			CertPath certPath;
			try {
				certPath = (CertPath) method.invoke(builderResult, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			ChainBuildException failure;
			pathFailed: {
				pathMissing: {
					try {
						// A null path and a null validator result both lead to the same
						// ChainBuildException thrown after this block.
						if (certPath == null) {
							break pathMissing;
						}
						try {
							// Validation reuses the same params, so it sees the same anchors,
							// store and date settings as the build did.
							args = ReflectionHelper.args(certPath, params);
							method = ReflectionHelper.method(2406438745980351191L, key);
							CertPathValidatorResult validatorResult;
							try {
								validatorResult = (CertPathValidatorResult) method.invoke(pathValidatorProvider, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							if (validatorResult == null) {
								break pathMissing;
							}
						} catch (ChainBuildException caught) {
							failure = caught;
							break pathFailed;
						}
					} catch (ChainBuildException caught) {
						try {
							throw asException(caught);
						} catch (ChainBuildException rethrown) {
							failure = rethrown;
							break pathFailed;
						}
					}
					caChecked: {
						boolean checkIssuer;
						try {
							if (false) {
								throw (ChainBuildException) null;
							}
							// A boolean field of this object decides whether the issuer scan runs;
							// when it is false, control skips directly to the revocation check.
							checkIssuer = ReflectionHelper.field(2829423257366567559L, key).getBoolean(this);
							if (flag == 0) {
								if (!checkIssuer) {
									break caChecked;
								}
								// issuerFound starts false and is only ever set to true, by a CN
								// match; the scan does not stop at the first match but walks the
								// whole path.
								checkIssuer = false;
							}
						} catch (ChainBuildException caught) {
							throw asException(caught);
						}
						boolean issuerFound = checkIssuer;
						args = ReflectionHelper.noArgs();
						method = ReflectionHelper.method(2406519724923472904L, key);
						List pathCertificates;
						try {
							pathCertificates = (List) method.invoke(certPath, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// Each path certificate is taken in list order. An empty list leaves
						// issuerFound false, so the scan fails.
						Iterator iterator = pathCertificates.iterator();
						scanPath: while (true) {
							int hasNext = iterator.hasNext() ? 1 : 0;
							scanCertificate: while (true) {
								boolean matched;
								scanDone: {
									if (hasNext != 0) {
										Certificate pathCertificate = (Certificate) iterator.next();
										certificateDone: {
											Certificate candidate;
											castReady: {
												isX509: {
													ChainBuildException castFailure;
													try {
														if (false) {
															throw (ChainBuildException) null;
														}
														candidate = pathCertificate;
														if (flag != 0) {
															break castReady;
														}
														try {
															if (false) {
																throw (ChainBuildException) null;
															}
															// Certificates that are not X509Certificate are
															// skipped without failing the scan.
															matched = candidate instanceof X509Certificate;
															if (flag == 0) {
																if (matched) {
																	break isX509;
																}
																break certificateDone;
															}
															break scanDone;
														} catch (ChainBuildException caught) {
															castFailure = caught;
														}
													} catch (ChainBuildException caught) {
														try {
															throw asException(caught);
														} catch (ChainBuildException rethrown) {
															castFailure = rethrown;
														}
													}
													throw asException(castFailure);
												}
												candidate = pathCertificate;
											}
											X509Certificate x509Certificate = (X509Certificate) candidate;
											args = ReflectionHelper.noArgs();
											method = ReflectionHelper.method(2415930964891234010L, key);
											boolean[] keyUsage;
											try {
												keyUsage = (boolean[]) method.invoke(x509Certificate, args);
											} catch (InvocationTargetException e) {
												throw e.getTargetException();
											}
											int canSignCertificates;
											keyUsageRead: {
												noKeyUsage: {
													boolean[] usage;
													try {
														if (false) {
															throw (ChainBuildException) null;
														}
														usage = keyUsage;
														if (flag == 0) {
															// A null key-usage array counts as not allowed to
															// sign certificates, so that certificate is skipped.
															if (usage == null) {
																break noKeyUsage;
															}
															usage = keyUsage;
														}
													} catch (ChainBuildException caught) {
														throw asException(caught);
													}
													try {
														if (false) {
															throw (ChainBuildException) null;
														}
														// Only the flag at index 5 of the array is read. An
														// array shorter than six entries throws
														// ArrayIndexOutOfBoundsException, which ends up
														// wrapped in ChainBuildException.
														canSignCertificates = usage[5] ? 1 : 0;
														if (flag != 0) {
															break keyUsageRead;
														}
														if (canSignCertificates != 0) {
															canSignCertificates = 1;
															break keyUsageRead;
														}
													} catch (ChainBuildException caught) {
														throw asException(caught);
													}
												}
												canSignCertificates = 0;
											}
											int keyCertSign = canSignCertificates;
											args = ReflectionHelper.noArgs();
											method = ReflectionHelper.method(2415986991565296986L, key);
											int pathLength;
											try {
												// The boxed Integer from this reflected call is
												// unboxed, so a null return would throw
												// NullPointerException and be wrapped by the final
												// handler.
												pathLength = (Integer) method.invoke(x509Certificate, args);
											} catch (InvocationTargetException e) {
												throw e.getTargetException();
											}
											int caCheck;
											try {
												if (false) {
													throw (ChainBuildException) null;
												}
												caCheck = keyCertSign;
												if (flag == 0) {
													if (caCheck == 0) {
														break certificateDone;
													}
													caCheck = pathLength;
												}
											} catch (ChainBuildException caught) {
												throw asException(caught);
											}
											// Only a value of zero or more leads on to the name
											// test. For example, -1 skips this certificate, while
											// 0 or 3 proceeds.
											if (caCheck >= 0) {
												args = ReflectionHelper.noArgs();
												method = ReflectionHelper.method(2386271763876019311L, key);
												X500Principal principal;
												try {
													principal = (X500Principal) method.invoke(x509Certificate, args);
												} catch (InvocationTargetException e) {
													throw e.getTargetException();
												}
												// The principal's DER encoding goes through two
												// static reflected calls that produce an X500Name,
												// so the Bouncy Castle RDN API can be used on it.
												args = ReflectionHelper.args(principal.getEncoded());
												method = ReflectionHelper.method(2416101428910982302L, key);
												Object encodedName;
												try {
													encodedName = method.invoke(null, args);
												} catch (InvocationTargetException e) {
													throw e.getTargetException();
												}
												args = ReflectionHelper.args(encodedName);
												method = ReflectionHelper.method(2385356476609544196L, key);
												X500Name name;
												try {
													name = (X500Name) method.invoke(null, args);
												} catch (InvocationTargetException e) {
													throw e.getTargetException();
												}
												X500Name certificateName = name;
												// Only the RDNs of type BCStyle.CN are requested, so
												// other name parts never take part in the match.
												args = ReflectionHelper.args(BCStyle.CN);
												method = ReflectionHelper.method(2416152999509747947L, key);
												RDN[] rdns;
												try {
													rdns = (RDN[]) method.invoke(certificateName, args);
												} catch (InvocationTargetException e) {
													throw e.getTargetException();
												}
												RDN[] certificateRDNs = rdns;
												int rdnCount = certificateRDNs.length;
												int rdnIndex = 0;
												// rdnIndex walks the CN RDNs, and rdnPosition is
												// reset from it on each pass. Inside the value loop,
												// rdnPosition is reused for the instanceof result,
												// which is harmless because the next pass recomputes
												// it. For example, two CN RDNs give rdnIndex 0 and
												// then 1, after which rdnPosition is 2 and the scan
												// ends.
												scanRdns: while (true) {
													int rdnPosition = rdnIndex;
													rdnLoop: while (rdnPosition < rdnCount) {
														RDN certificateRDN = certificateRDNs[rdnIndex];
														args = ReflectionHelper.noArgs();
														method = ReflectionHelper.method(2415115700914045536L, key);
														AttributeTypeAndValue[] values;
														try {
															values = (AttributeTypeAndValue[]) method.invoke(certificateRDN, args);
														} catch (InvocationTargetException e) {
															throw e.getTargetException();
														}
														AttributeTypeAndValue[] attributesAndValues = values;
														int valueCount = attributesAndValues.length;
														hasNext = 0;
														if (flag != 0) {
															continue scanCertificate;
														}
														int valueIndex = hasNext;
														while (valueIndex < valueCount) {
															AttributeTypeAndValue attributeTypeAndValue = attributesAndValues[valueIndex];
															args = ReflectionHelper.noArgs();
															method = ReflectionHelper.method(2415158196268916289L, key);
															ASN1Encodable cn;
															try {
																cn = (ASN1Encodable) method.invoke(attributeTypeAndValue, args);
															} catch (InvocationTargetException e) {
																throw e.getTargetException();
															}
															attributeDone: {
																try {
																	if (false) {
																		throw (ChainBuildException) null;
																	}
																	if (flag != 0) {
																		break attributeDone;
																	}
																	// Values that are not ASN1String are skipped,
																	// because only string values can be compared against
																	// the expected name.
																	rdnPosition = cn instanceof ASN1String ? 1 : 0;
																	if (flag != 0) {
																		continue rdnLoop;
																	}
																} catch (ChainBuildException caught) {
																	throw asException(caught);
																}
																cnChecked: {
																	boolean equals;
																	cnResult: {
																		cnMatched: {
																			ChainBuildException cnFailure;
																			try {
																				if (rdnPosition == 0) {
																					break cnChecked;
																				}
																				try {
																					String expectedName = decode(-2121761160 - 28869,
																							2121761160 + 319, (int) key);
																					ASN1String string = (ASN1String) cn;
																					args = ReflectionHelper.noArgs();
																					method = ReflectionHelper.method(2415219053088643151L, key);
																					String actualName;
																					try {
																						actualName = (String) method.invoke(string, args);
																					} catch (InvocationTargetException e) {
																						throw e.getTargetException();
																					}
																					// The comparison is an exact, case-sensitive
																					// String.equals against the decoded expected name.
																					equals = expectedName.equals(actualName);
																					if (flag == 0) {
																						if (equals) {
																							break cnMatched;
																						}
																						break cnChecked;
																					}
																					break cnResult;
																				} catch (ChainBuildException caught) {
																					cnFailure = caught;
																				}
																			} catch (ChainBuildException caught) {
																				try {
																					throw asException(caught);
																				} catch (ChainBuildException rethrown) {
																					cnFailure = rethrown;
																				}
																			}
																			throw asException(cnFailure);
																		}
																		equals = true;
																	}
																	issuerFound = equals;
																}
																valueIndex++;
															}
															if (flag != 0) {
																break;
															}
														}
														rdnIndex++;
														if (flag != 0) {
															break;
														}
														continue scanRdns;
													}
													break;
												}
											}
										}
										// This unlabeled break leaves only the inner loop; the
										// outer loop re-reads iterator.hasNext() and moves on to
										// the next path certificate.
										if (flag == 0) {
											break;
										}
									}
									// This is reached only once the iterator is exhausted. If no
									// certificate matched, or the path was empty, a
									// ChainBuildException is thrown; otherwise control goes to the
									// revocation check.
									matched = issuerFound;
								}
								try {
									if (!matched) {
										throw new ChainBuildException(decode(-2121761160 - 28872, -2121761160 - 939, (int) key));
									}
									break scanPath;
								} catch (ChainBuildException caught) {
									throw asException(caught);
								}
							}
						}
					}
					// Every revocation list is checked against every certificate in the store set,
					// so only fileCert and any added extras are tested, not the trust anchors. A
					// true result from the reflected per-certificate call rejects the whole
					// request.
					Iterator<? extends CRL> crlIterator = crls.iterator();
					scanCrls: while (true) {
						// hasNext is reused to hold each per-certificate result, which is why it
						// is recomputed from the iterator on every outer pass.
						boolean hasNext = crlIterator.hasNext();
						crlLoop: while (hasNext) {
							CRL nextCrl = (CRL) crlIterator.next();
							for (Certificate certificate : certificatesAndTrustedRootCerts) {
								args = ReflectionHelper.args(certificate);
								method = ReflectionHelper.method(2406603948008464980L, key);
								try {
									hasNext = (Boolean) method.invoke(nextCrl, args);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								if (flag != 0) {
									continue crlLoop;
								}
								try {
									if (hasNext) {
										throw new ChainBuildException(decode(-2121761160 - 28871, -2121761160 - 18954,
												(int) key));
									}
								} catch (ChainBuildException caught) {
									throw asException(caught);
								}
								if (flag != 0) {
									break;
								}
							}
							if (flag == 0) {
								continue scanCrls;
							}
							break;
						}
						// Reached once all lists have been checked without a hit, including at
						// once when there are no lists at all.
						return new CipherStream(fileCert, certPath);
					}
				}
				try {
					// Covers both a missing built path and a missing validator result.
					throw new ChainBuildException(decode(-2121761160 - 28870, -2121761160 - 1879, (int) key));
				} catch (ChainBuildException caught) {
					failure = caught;
				}
			}
			throw asException(failure);
		} catch (ChainBuildException caught) {
			// ChainBuildExceptions raised above pass through unchanged, so the wrapper below never
			// nests them.
			throw caught;
		} catch (Throwable e) {
			// Any other throwable is wrapped with a decoded prefix plus its message, keeping the
			// cause. A null message is appended as the text "null", as string concatenation does
			// in Java.
			String issue = e.getMessage();
			throw new ChainBuildException(decode(-2121761160 - 28874, 2121761160 + 14173, (int) key) + issue, e);
		}
	}

    // Concatenates the given arrays and appends a trailing decoded marker string.
    private static byte[] joinBytes(Collection<byte[]> arrays) {
        // The int cast keeps the low 32 bits of the seed for decode, in the same way as the key in
        // buildPath.
        long seed = 38656916394122L;
        try {
            // The arrays are written in the collection's iteration order, with nothing between
            // them.
            var byteArrayOutputStream = new ByteArrayOutputStream();
            for (byte[] array : arrays) {
                byteArrayOutputStream.write(array);
            }
            // The decoded marker's UTF-8 bytes always go last, so an empty collection yields only
            // the marker bytes.
            byteArrayOutputStream.write(decode(-2084275140 - -(char) -15641, -2084275140 - -(char) -14387, (int) seed)
                    .getBytes(StandardCharsets.UTF_8));

            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e) {
            // ByteArrayOutputStream does not throw here; the catch only meets the checked
            // signature that write(byte[]) inherits from OutputStream.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns its argument unchanged, so each "throw asException(x)" rethrows the same exception
     * object.
     */
    private static Exception asException(Exception e) {
        return e;
    }

    /**
     * The cast to T is unchecked and erased at run time, so t is thrown as it is, even when it is
     * a checked exception that the caller never declared. The RuntimeException return type lets
     * callers write "throw rethrow$(t)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Caches each decoded, interned string by slot; a null entry means that slot has not yet been
     * decoded.
     */
    private static final String[] decodedCache;

    // Decodes the encoded string in the slot selected by the keys, caching the result.
    private static String decode(int arg0, int arg1, int arg2) {
        // The slot is arg0 XOR arg2 XOR 0x2FB8, masked to 16 bits. For example, arg0 = 0x1234 with
        // arg2 = 0 gives 0x1234 ^ 0x2FB8 = 0x3D8C.
        int i = (arg0 ^= arg2 ^ 0x2FB8) & 0xFFFF;
        if (decodedCache[i] == null) {
            if (encodedStrings[i] == null) return "";
            // An empty string in the slot would make result[0] throw
            // ArrayIndexOutOfBoundsException.
            char[] result = encodedStrings[i].toCharArray();
            // The low byte of the first character selects a base key byte from this fixed mapping;
            // any value not listed falls to the default. The first character is itself decoded in
            // the loop below like every other one.
            int _key = switch (result[0] & 0xFF) {
                case 0 -> 106;
                case 1 -> 48;
                case 2 -> 157;
                case 8 -> 165;
                case 3 -> 53;
                case 4 -> 69;
                case 10 -> 141;
                case 5 -> 216;
                case 6 -> 34;
                case 9 -> 95;
                case 7 -> 137;
                case 11 -> 30;
                case 12 -> 125;
                case 13 -> 161;
                case 14 -> 236;
                case 15 -> 228;
                case 16 -> 172;
                case 18 -> 234;
                case 17 -> 100;
                case 19 -> 189;
                case 20 -> 23;
                case 21 -> 145;
                case 22 -> 62;
                case 23 -> 191;
                case 24 -> 195;
                case 25 -> 211;
                case 27 -> 93;
                case 28 -> 57;
                case 26 -> 31;
                case 29 -> 213;
                case 30 -> 50;
                case 32 -> 59;
                case 31 -> 24;
                case 33 -> 173;
                case 34 -> 107;
                case 35 -> 3;
                case 36 -> 103;
                case 38 -> 178;
                case 37 -> 44;
                case 40 -> 138;
                case 39 -> 84;
                case 41 -> 206;
                case 42 -> 54;
                case 44 -> 237;
                case 43 -> 123;
                case 46 -> 66;
                case 45 -> 82;
                case 48 -> 17;
                case 47 -> 242;
                case 49 -> 243;
                case 50 -> 207;
                case 51 -> 254;
                case 53 -> 60;
                case 54 -> 227;
                case 52 -> 22;
                case 56 -> 80;
                case 55 -> 132;
                case 57 -> 40;
                case 58 -> 7;
                case 60 -> 51;
                case 59 -> 164;
                case 61 -> 204;
                case 63 -> 29;
                case 62 -> 230;
                case 64 -> 241;
                case 66 -> 188;
                case 65 -> 174;
                case 67 -> 249;
                case 68 -> 102;
                case 69 -> 20;
                case 70 -> 238;
                case 71 -> 252;
                case 73 -> 38;
                case 72 -> 148;
                case 75 -> 124;
                case 76 -> 208;
                case 74 -> 187;
                case 77 -> 14;
                case 78 -> 140;
                case 79 -> 176;
                case 80 -> 27;
                case 81 -> 119;
                case 83 -> 251;
                case 82 -> 231;
                case 84 -> 112;
                case 86 -> 154;
                case 85 -> 88;
                case 88 -> 200;
                case 87 -> 169;
                case 89 -> 221;
                case 90 -> 83;
                case 91 -> 122;
                case 92 -> 42;
                case 93 -> 218;
                case 94 -> 209;
                case 95 -> 202;
                case 96 -> 79;
                case 97 -> 68;
                case 98 -> 71;
                case 99 -> 142;
                case 100 -> 246;
                case 101 -> 180;
                case 103 -> 210;
                case 102 -> 116;
                case 105 -> 159;
                case 104 -> 203;
                case 107 -> 108;
                case 106 -> 36;
                case 109 -> 223;
                case 108 -> 47;
                case 110 -> 72;
                case 111 -> 113;
                case 113 -> 162;
                case 112 -> 74;
                case 114 -> 168;
                case 115 -> 149;
                case 116 -> 130;
                case 117 -> 183;
                case 118 -> 101;
                case 119 -> 18;
                case 120 -> 115;
                case 121 -> 35;
                case 122 -> 160;
                case 123 -> 192;
                case 124 -> 201;
                case 125 -> 144;
                case 126 -> 114;
                case 128 -> 13;
                case 127 -> 49;
                case 129 -> 32;
                case 130 -> 135;
                case 131 -> 77;
                case 132 -> 177;
                case 133 -> 131;
                case 134 -> 194;
                case 135 -> 253;
                case 136 -> 81;
                case 137 -> 133;
                case 138 -> 98;
                case 139 -> 128;
                case 140 -> 222;
                case 141 -> 52;
                case 143 -> 184;
                case 142 -> 21;
                case 144 -> 226;
                case 145 -> 118;
                case 147 -> 120;
                case 146 -> 182;
                case 148 -> 33;
                case 149 -> 16;
                case 150 -> 105;
                case 152 -> 235;
                case 151 -> 111;
                case 153 -> 247;
                case 154 -> 171;
                case 156 -> 90;
                case 155 -> 121;
                case 158 -> 225;
                case 157 -> 190;
                case 160 -> 240;
                case 159 -> 92;
                case 162 -> 196;
                case 161 -> 215;
                case 164 -> 134;
                case 163 -> 179;
                case 166 -> 239;
                case 165 -> 229;
                case 168 -> 167;
                case 167 -> 212;
                case 170 -> 25;
                case 169 -> 91;
                case 172 -> 166;
                case 171 -> 205;
                case 174 -> 232;
                case 173 -> 94;
                case 176 -> 170;
                case 175 -> 97;
                case 177 -> 12;
                case 178 -> 150;
                case 179 -> 99;
                case 180 -> 110;
                case 181 -> 19;
                case 183 -> 175;
                case 182 -> 214;
                case 184 -> 129;
                case 186 -> 126;
                case 185 -> 11;
                case 188 -> 219;
                case 187 -> 96;
                case 190 -> 56;
                case 189 -> 41;
                case 192 -> 61;
                case 191 -> 250;
                case 194 -> 43;
                case 193 -> 146;
                case 196 -> 109;
                case 195 -> 39;
                case 198 -> 67;
                case 197 -> 85;
                case 200 -> 199;
                case 199 -> 55;
                case 201 -> 224;
                case 202 -> 45;
                case 203 -> 73;
                case 204 -> 233;
                case 205 -> 6;
                case 206 -> 2;
                case 207 -> 26;
                case 208 -> 136;
                case 209 -> 28;
                case 210 -> 58;
                case 211 -> 248;
                case 212 -> 139;
                case 213 -> 9;
                case 214 -> 156;
                case 215 -> 86;
                case 216 -> 143;
                case 217 -> 78;
                case 218 -> 70;
                case 219 -> 220;
                case 220 -> 46;
                case 221 -> 197;
                case 222 -> 64;
                case 223 -> 181;
                case 224 -> 198;
                case 225 -> 152;
                case 226 -> 5;
                case 227 -> 89;
                case 228 -> 186;
                case 229 -> 127;
                case 230 -> 0;
                case 231 -> 217;
                case 232 -> 4;
                case 233 -> 255;
                case 234 -> 185;
                case 235 -> 193;
                case 236 -> 65;
                case 237 -> 76;
                case 238 -> 8;
                case 239 -> 104;
                case 240 -> 163;
                case 241 -> 155;
                case 242 -> 10;
                case 243 -> 15;
                case 244 -> 158;
                case 245 -> 153;
                case 246 -> 244;
                case 247 -> 1;
                case 248 -> 75;
                case 249 -> 151;
                case 250 -> 37;
                case 251 -> 87;
                case 252 -> 63;
                case 253 -> 147;
                case 254 -> 245;
                default -> 117;
            };
            // The even-position key is the low byte of arg1 XOR arg2 minus the base key, kept in 0
            // to 255. For example, a low byte of 10 with a base key of 106 gives 10 - 106 = -96,
            // plus 256 = 160.
            int _value = (arg1 ^= arg2) & 0xFF;
            int _key1 = _value - _key;
            if (_key1 < 0) {
                _key1 += 256;
            }
            // The odd-position key is taken the same way from bits 8 to 15 of arg1 XOR arg2.
            arg1 &= 65535;
            arg1 >>>= 8;
            int _key2 = arg1 - _key;
            if (_key2 < 0) {
                _key2 += 256;
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within 8 bits and then XORed with the decoded character. For
            // example, key 160 (10100000) rotates to 20 (00010100) before the XOR. Only the low
            // byte of each character is changed, because the key never exceeds 0xFF.
            for (var _i = 0; _i < result.length; _i++) if (_i % 2 == 0) {
                int _index = _i;
                var _value1 = result[_index];
                result[_index] = (char)(_value1 ^ (_key1));
                _key1 = ((_key1 >>> 3 | _key1 << 5) ^ result[_i]) & 0xFF;
            }
            else {
                int _index = _i;
                var _value1 = result[_index];
                result[_index] = (char)(_value1 ^ (_key2));
                _key2 = ((_key2 >>> 3 | _key2 << 5) ^ result[_i]) & 0xFF;
            }
            // Interning and caching mean that later calls for the same slot return the identical
            // String without decoding again.
            decodedCache[i] = new String(result).intern();
        }
        return decodedCache[i];
    }
}

package com.jetbrains.codeWithMe.certpath;

import com.intellij.platform.split.connection.transport.Assertions;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.ByteArrayInputStream;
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

public class CertChainBuilder {
	private static final String encodingName;
	private static final String providerName;
	public static final String MARKER;
	private final Collection<byte[]> certificates;
	private static final String[] encodedStrings;

	/**
	 * Parses the given certificate, checks its validity period, builds and validates a PKIX path
	 * to the trusted roots and checks the certificates against the revocation lists.
	 */
	@NotNull
	public final CipherStream buildPath(byte[] certificateBytes, Collection<byte[]> certificates, boolean bootstrap)
			throws ChainBuildException {
		// The same key goes into every helper lookup and decode call in this method, so all of
		// them must change together.
		long key = 34091328610822L;
		// When this flag is nonzero, the loops below stop after their first pass and several
		// checks are bypassed. Each branch on it relies on the value staying fixed for the whole
		// call.
		int flag = CipherStream.controlFlag();
		try {
			Object[] args = ReflectionHelper.args(decode(-2121761160 - 28864, 2121761160 + 3785, (int) key));
			Method method = ReflectionHelper.method(2406832928624277860L, key);
			CertificateFactory factory;
			try {
				factory = (CertificateFactory) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				// Unwrapping here lets the outer handlers see the real cause. A
				// ChainBuildException passes through unchanged, and anything else is wrapped once
				// with the message prefix at the end.
				throw e.getTargetException();
			}
			// This one factory parses the CRLs, the target certificate, the trusted roots and
			// every extra certificate, so they all share one certificate type.
			CertificateFactory certificateFactory = factory;
			args = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper
					.field(2830335897586456958L, key).get(this)));
			method = ReflectionHelper.method(2406925505926123596L, key);
			Collection<? extends CRL> completeCRLList;
			try {
				// The revocation lists come from a byte field of this instance, not from the
				// arguments. They are read before any checking and used only in the final
				// revocation pass.
				completeCRLList = (Collection<? extends CRL>) method.invoke(certificateFactory, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Collection<? extends CRL> crls = completeCRLList;
			args = ReflectionHelper.args(new ByteArrayInputStream(certificateBytes));
			method = ReflectionHelper.method(2406990291116044703L, key);
			Object cert;
			try {
				cert = method.invoke(certificateFactory, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The cast assumes the factory yields X.509 certificates. Any other type fails here
			// and surfaces as a wrapped ChainBuildException.
			X509Certificate fileCert = (X509Certificate) cert;
			// The trust anchors come from an instance field, not from the certificates argument.
			// They are kept as a set so the extra certificates can be compared against them later.
			Set<X509Certificate> parsedExternalRootCertificates = new HashSet<>();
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
				// With a nonzero flag only the first root is parsed, so only that root can anchor
				// a path.
				if (flag != 0) {
					Assertions.mark("uvo6Cb");
					break;
				}
			}
			// This selector is given the parsed target certificate, which makes the builder aim
			// its path at exactly this certificate.
			X509CertSelector embeddedCertificate = new X509CertSelector();
			args = ReflectionHelper.args(fileCert);
			method = ReflectionHelper.method(2407036826035897511L, key);
			try {
				method.invoke(embeddedCertificate, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Each root becomes a TrustAnchor with no name constraints. An empty root set makes
			// this constructor throw, and that error is wrapped below.
			PKIXBuilderParameters params = new PKIXBuilderParameters(
					parsedExternalRootCertificates.stream().map((rootCertificate) -> new TrustAnchor(rootCertificate, (byte[]) null))
							.collect(Collectors.toSet()),
					embeddedCertificate);
			boolean outcome;
			selectStore: {
				validityChecked: {
					checkValidity: {
						dateSet: {
							ChainBuildException failure;
							try {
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
									// Outside bootstrap, a value read from the target certificate
									// is passed to the parameters. Control then skips the check
									// against the current time below. Only bootstrap calls reach
									// that check.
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
						if (flag == 0) {
							break validityChecked;
						}
					}
					// The current time is taken once, so the not-before and not-after comparisons
					// use the same instant.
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
											// A null date read from the certificate skips the
											// not-before comparison entirely.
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
															// A certificate whose validity has not yet started
															// is rejected here.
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
							throw asException(failure);
						}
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
							// If the not-after value reads as null, the expiry comparison is
							// skipped.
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
						// The current time must be strictly before not-after. At the exact expiry
						// instant, before() is false and the certificate is rejected.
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
				// The same boolean is reused here to mean that no extra certificates were
				// supplied. That choice picks the smaller store below.
				outcome = certificates.isEmpty();
			}
			Set<Certificate> certificatesAndTrustedRootCerts;
			storeFilled: {
				if (outcome) {
					// With no extra certificates, the store holds only the target, so the path
					// must run straight from the target to a root.
					certificatesAndTrustedRootCerts = Collections.singleton(fileCert);
					if (flag == 0) {
						break storeFilled;
					}
				}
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
							// Certificates equal to a trusted root stay out of the store, so the
							// store holds only the target and intermediates. X509Certificate
							// equality compares encodings, so duplicates in the argument collapse
							// in the HashSet.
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
					// With a nonzero flag only the first extra certificate is considered.
					if (flag != 0) {
						break;
					}
				}
			}
			CollectionCertStoreParameters collectionCertStoreParameters = new CollectionCertStoreParameters(
					certificatesAndTrustedRootCerts);
			// The builder searches only this collection for intermediates. It has no other store
			// to draw on.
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
			PKIXCertPathBuilderSpi pkixcertPathBuilderSpi = new PKIXCertPathBuilderSpi();
			PathBuilderProvider pkixBuilderProvider = new PathBuilderProvider(this, pkixcertPathBuilderSpi,
					(BouncyCastleProvider) ReflectionHelper.field(2830470329956616093L, key).get(null),
					decode(-2121761160 - 28868, 2121761160 + 5849, (int) key));
			PKIXCertPathValidatorSpi pkixCertPathValidatorSpi = new PKIXCertPathValidatorSpi();
			PathValidatorProvider pathValidatorProvider = new PathValidatorProvider(this, pkixCertPathValidatorSpi,
					(BouncyCastleProvider) ReflectionHelper.field(2830470329956616093L, key).get(null),
					decode(-2121761160 - 28867, -2121761160 - 13898, (int) key));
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
						// A missing path or a null validation result falls through to the generic
						// failure thrown after the checks.
						if (certPath == null) {
							break pathMissing;
						}
						try {
							// The built path is validated again against the same parameters, which
							// include the date and store set above.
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
							// This instance flag enables the issuer-name check. When it is false,
							// the scan over the path is skipped entirely.
							checkIssuer = ReflectionHelper.field(2829423257366567559L, key).getBoolean(this);
							if (flag == 0) {
								if (!checkIssuer) {
									break caChecked;
								}
								// The match starts as false and only a matching common name sets
								// it. A path with no qualifying certificate therefore fails.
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
															// Non-X.509 entries in the path are skipped, not
															// rejected.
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
															// A certificate without a key-usage array is treated
															// as unable to sign certificates.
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
														// Index 5 of the X.509 key-usage bits is
														// keyCertSign. Only certificates allowed to sign
														// other certificates take part in the name check.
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
											// The name check also requires this integer to be zero
											// or more. A negative value excludes the certificate
											// even when it has keyCertSign.
											if (caCheck >= 0) {
												args = ReflectionHelper.noArgs();
												method = ReflectionHelper.method(2386271763876019311L, key);
												X500Principal principal;
												try {
													principal = (X500Principal) method.invoke(x509Certificate, args);
												} catch (InvocationTargetException e) {
													throw e.getTargetException();
												}
												// The subject is re-parsed from its DER encoding
												// into an X500Name, so the common-name attributes
												// can be read one by one.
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
												// Only RDNs of the CN type are returned. A name
												// without a CN yields an empty array and cannot
												// match.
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
																	// Only values that are ASN1String are compared.
																	// Other encodings count as no match.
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
																					// An exact, case-sensitive comparison with the
																					// expected name.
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
																	// This is reached only on a match, so once any
																	// certificate in the path matches, the result stays
																	// true.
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
										if (flag == 0) {
											break;
										}
									}
									matched = issuerFound;
								}
								try {
									if (!matched) {
										// If the path was scanned and no signing certificate
										// carried the expected common name, the chain is rejected.
										throw new ChainBuildException(decode(-2121761160 - 28872, -2121761160 - 939, (int) key));
									}
									break scanPath;
								} catch (ChainBuildException caught) {
									throw asException(caught);
								}
							}
						}
					}
					// Every CRL is checked against every certificate in the store, meaning the
					// target and the intermediates. Roots that were filtered out above are not
					// checked.
					Iterator<? extends CRL> crlIterator = crls.iterator();
					scanCrls: while (true) {
						boolean hasNext = crlIterator.hasNext();
						crlLoop: while (hasNext) {
							CRL nextCrl = (CRL) crlIterator.next();
							for (Certificate certificate : certificatesAndTrustedRootCerts) {
								args = ReflectionHelper.args(certificate);
								method = ReflectionHelper.method(2406603948008464980L, key);
								try {
									// A true result means the certificate is listed as revoked in
									// this CRL, and the chain fails at once.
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
						// The result is returned only after all validity, path, issuer and
						// revocation checks have passed.
						return new CipherStream(fileCert, certPath);
					}
				}
				try {
					// This is the generic failure used when no path was built or validation
					// returned nothing.
					throw new ChainBuildException(decode(-2121761160 - 28870, -2121761160 - 1879, (int) key));
				} catch (ChainBuildException caught) {
					failure = caught;
				}
			}
			throw asException(failure);
		} catch (ChainBuildException caught) {
			// Own exceptions are rethrown as they are, so their messages do not get a second
			// prefix.
			throw caught;
		} catch (Throwable e) {
			String issue = e.getMessage();
			// All other failures, including unwrapped reflection targets, become a
			// ChainBuildException carrying the cause and its message after a fixed prefix.
			throw new ChainBuildException(decode(-2121761160 - 28874, 2121761160 + 14173, (int) key) + issue, e);
		}
	}
}

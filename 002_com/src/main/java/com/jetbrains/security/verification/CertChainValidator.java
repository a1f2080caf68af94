package com.jetbrains.security.verification;

import com.intellij.core.util.internal.InternalException;
import com.intellij.ide.account.AccountSettings;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.CertificateRecord;
import com.jetbrains.config.xml.RevocationList;
import com.jetbrains.security.model.shaded.crypto.params.rsa.RsaKeyParameters;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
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
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertChainValidator {
  private final CertificateRecord record;
  private static String sessionId;
  private static final String[] strTab;
  private static final String[] decoded;

  // 文字列テーブルを復号する
  static {
    String[] table = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0005';
    int offset = -1;
    setSessionId("");
    if (packedLength == 0) { strTab = table; decoded = new String[8]; } else
    outer:
    while (true) {
      int key = 122;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int charKey = key;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        }
        else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              switch (currentMode) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  strTab = table;
                  decoded = new String[8];
                  break outer;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = 'P';
                  offset = -1;
                  break;
              }
              key = 13;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int xorKey = charKey;
          char[] target = chars;
          int position = index;
          while (true) {
            char original = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 99;
                break;
              case 1:
                mask = 63;
                break;
              case 2:
                mask = 97;
                break;
              case 3:
                mask = 126;
                break;
              case 4:
                mask = 120;
                break;
              case 5:
                mask = 103;
                break;
              default:
                mask = 93;
                break;
            }
            target[position] = (char) (original ^ (xorKey ^ mask));
            index++;
            if (charKey != 0) {
              checkEnd = 1;
              break;
            }
            xorKey = charKey;
            target = chars;
            position = charKey;
          }
        }
      }
    }
  }

  public CertChainValidator(final CertificateRecord record) {
    this.record = record;
  }

  @NotNull
  protected Object parseCertificate(final long logicalLabelIndex) throws Exception {
    try {
      Object[] factoryArgs = ReflectionHelper.args(CertChainValidator.decodeString(-1187232060 + -(char) -10820, 1187232060 + (char) -3589, (int) logicalLabelIndex));
      Method getFactory = ReflectionHelper.method(6920553796090181640L, logicalLabelIndex);
      Object factory;
      try {
        factory = getFactory.invoke(null, factoryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object recordValue = ReflectionHelper.field(6921551040101324743L, logicalLabelIndex).get(this);
      Object[] streamArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(7069405160846657662L, logicalLabelIndex).get(recordValue)));
      Method generateCertificate = ReflectionHelper.method(6920675982516580595L, logicalLabelIndex);
      try {
        return (Certificate) generateCertificate.invoke(factory, streamArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public final Object validateChain(final int keyHigh, final byte[] certificateBytes, final char keyMid, final short keyLow, final Collection intermediates, final boolean keepDefaults) throws Exception {
    try {
      long packed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long seedA = packed ^ 0x7f4c30c86cdfL;
      long seedB = packed ^ 0x6e6168850b56L;
      int seedBHigh = (int) (seedB >>> 32);
      int seedBMid = (int) (seedB << 32 >>> 48);
      int seedBLow = (int) (seedB << 48 >>> 48);
      long seedC = packed ^ 0x12549782751bL;
      int seedCHigh = (int) (seedC >>> 32);
      int seedCMid = (int) (seedC << 32 >>> 48);
      int seedCLow = (int) (seedC << 48 >>> 48);
      long seedD = packed ^ 0xa3f3fe47cc0L;
      int seedDHigh = (int) (seedD >>> 32);
      int seedDMid = (int) (seedD << 32 >>> 48);
      int seedDLow = (int) (seedD << 48 >>> 48);
      long seedE = packed ^ 0x26c17a7b136cL;
      String session = CertChainValidator.getSessionId();
      Object[] factoryArgs = ReflectionHelper.args(CertChainValidator.decodeString(-1980598770 - -(char) -22584, -1980598770 - -(char) -26808, (int) packed));
      Method getFactory = ReflectionHelper.method(924856743897846999L, packed);
      CertificateFactory factoryInstance;
      try {
        factoryInstance = (CertificateFactory) getFactory.invoke(null, factoryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object recordValue = ReflectionHelper.field(923579543417125656L, packed).get(this);
      Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(1064622789661815882L, packed).get(recordValue)));
      Method generateCrls = ReflectionHelper.method(924386345486843391L, packed);
      Collection revocationLists;
      try {
        revocationLists = (Collection) generateCrls.invoke(factoryInstance, crlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] leafArgs = ReflectionHelper.args(new ByteArrayInputStream(certificateBytes));
      Method generateCertificate = ReflectionHelper.method(924453363782917164L, packed);
      Object generated;
      try {
        generated = generateCertificate.invoke(factoryInstance, leafArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X509Certificate leafCert = (X509Certificate) generated;
      Set trustAnchors = new HashSet<>();
      trustAnchors.add(leafCert);
      boolean valid = false;
      int validityLevel = 0;
      try {
        Object[] rootArgs = ReflectionHelper.args(seedA);
        Method loadRoot = ReflectionHelper.method(923591034424284947L, packed);
        Object root;
        try {
          root = loadRoot.invoke(this, rootArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509Certificate rootCert = (X509Certificate) root;
        X509CertSelector certSelector = new X509CertSelector();
        Object[] selectorArgs = ReflectionHelper.args(leafCert);
        Method setCertificate = ReflectionHelper.method(924516348700944660L, packed);
        try {
          setCertificate.invoke(certSelector, selectorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PKIXBuilderParameters builderParameters = new PKIXBuilderParameters(Collections.singleton(
            new TrustAnchor(rootCert, null)), certSelector);
        configure:
        {
          PKIXBuilderParameters target;
          Object value;
          applyValue:
          {
            deriveValue:
            {
              Exception configureFailure;
              try {
                target = builderParameters;
                value = session;
                if (keyHigh <= 0) {
                  break applyValue;
                }
                if (value == null) {
                  break deriveValue;
                }
                try {
                  Object[] revocationArgs = ReflectionHelper.args(false);
                  Method setRevocation = ReflectionHelper.method(924584356470269940L, packed);
                  PKIXBuilderParameters revocationTarget = target;
                  try {
                    setRevocation.invoke(revocationTarget, revocationArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!keepDefaults) {
                    target = builderParameters;
                    break deriveValue;
                  }
                  break configure;
                }
                catch (Exception e) {
                  configureFailure = e;
                }
              }
              catch (Exception e) {
                try {
                  throw CertChainValidator.wrapChecked(e);
                }
                catch (Exception rethrown) {
                  configureFailure = rethrown;
                }
              }
              throw CertChainValidator.wrapChecked(configureFailure);
            }
            Object[] getterArgs = ReflectionHelper.noArgs();
            Method getValue = ReflectionHelper.method(925243256886396696L, packed);
            try {
              value = getValue.invoke(leafCert, getterArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] valueArgs = ReflectionHelper.args(value);
          Method setValue = ReflectionHelper.method(925329744439940151L, packed);
          PKIXBuilderParameters valueTarget = target;
          try {
            setValue.invoke(valueTarget, valueArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Iterator intermediateIterator = intermediates.iterator();
        buildLoop:
        while (true) {
          Object builder;
          buildPath:
          {
            createBuilder:
            {
              if (intermediateIterator.hasNext()) {
                byte[] intermediateBytes = (byte[]) intermediateIterator.next();
                do {
                  try {
                    Object[] intermediateArgs = ReflectionHelper.args(new ByteArrayInputStream(intermediateBytes));
                    Method parseIntermediate = ReflectionHelper.method(924453363782917164L, packed);
                    Certificate intermediate;
                    try {
                      intermediate = (Certificate) parseIntermediate.invoke(factoryInstance, intermediateArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    trustAnchors.add(intermediate);
                    builder = session;
                    if (keyLow <= 0) {
                      break buildPath;
                    }
                    if (builder == null) {
                      break createBuilder;
                    }
                    if (session != null) {
                      continue buildLoop;
                    }
                  }
                  catch (Exception e) {
                    throw CertChainValidator.wrapChecked(e);
                  }
                }
                while (keyLow <= 0);
              }
              Object[] storeArgs = ReflectionHelper.args(CertChainValidator.decodeString(-1980598770 - -(char) -22585, 1980598770 - (char) -22301, (int) packed),
                  new CollectionCertStoreParameters(trustAnchors));
              Method getStore = ReflectionHelper.method(923727481824650761L, packed);
              Object certStore;
              try {
                certStore = getStore.invoke(null, storeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addStoreArgs = ReflectionHelper.args(certStore);
              Method addStore = ReflectionHelper.method(925407796516037341L, packed);
              try {
                addStore.invoke(builderParameters, addStoreArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] builderArgs = ReflectionHelper.args(CertChainValidator.decodeString(-1980598770 - -(char) -22586, 1980598770 - (char) -25026, (int) packed));
            Method getBuilder = ReflectionHelper.method(923794583598171922L, packed);
            try {
              builder = getBuilder.invoke(null, builderArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] buildArgs = ReflectionHelper.args(builderParameters);
          Method build = ReflectionHelper.method(925484040464984855L, packed);
          Object builderInstance = builder;
          Object buildResult;
          try {
            buildResult = build.invoke(builderInstance, buildArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pathArgs = ReflectionHelper.noArgs();
          Method getCertPath = ReflectionHelper.method(924951465290072418L, packed);
          CertPath certPath;
          try {
            certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Exception pathFailure;
          validatePath:
          {
            boolean pathValid;
            try {
              Object validator = certPath;
              if (keyLow > 0) {
                if (validator == null) {
                  break;
                }
                try {
                  Object[] validatorArgs = ReflectionHelper.args(CertChainValidator.decodeString(-1980598770 - -(char) -22587, -1980598770 - -(char) -26154,
                      (int) packed));
                  Method getValidator = ReflectionHelper.method(923286613515400370L, packed);
                  try {
                    validator = getValidator.invoke(null, validatorArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (Exception e) {
                  pathFailure = e;
                  break validatePath;
                }
              }
              try {
                Object[] validateArgs = ReflectionHelper.args(certPath, builderParameters);
                Method validate = ReflectionHelper.method(925044211493773156L, packed);
                Object validatorInstance = validator;
                try {
                  pathValid = (CertPathValidatorResult) validate.invoke(validatorInstance, validateArgs) != null;
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Exception e) {
                pathFailure = e;
                break validatePath;
              }
            }
            catch (Exception e) {
              try {
                throw CertChainValidator.wrapChecked(e);
              }
              catch (Exception rethrown) {
                pathFailure = rethrown;
                break validatePath;
              }
            }
            valid = pathValid;
            Object[] chainArgs = ReflectionHelper.noArgs();
            Method getCertificates = ReflectionHelper.method(925108697774154171L, packed);
            List pathCertificates;
            try {
              pathCertificates = (List) getCertificates.invoke(certPath, chainArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            List checkedCertificates;
            try {
              checkedCertificates = pathCertificates;
              if (session != null) {
                if (checkedCertificates == null) {
                  break;
                }
                checkedCertificates = pathCertificates;
              }
            }
            catch (Exception e) {
              throw CertChainValidator.wrapChecked(e);
            }
            if (!checkedCertificates.isEmpty()) {
              List chainList = new ArrayList<>(pathCertificates);
              chainList.add(rootCert);
              X509Certificate subjectCert = null;
              Iterator chainIterator = chainList.iterator();
              String marker;
              do {
                if (!chainIterator.hasNext()) {
                  break;
                }
                Certificate chainCert = (Certificate) chainIterator.next();
                X509Certificate issuerCert = (X509Certificate) X509Certificate.class
                    .cast(chainCert);
                checkIssuer:
                {
                  Object keySource;
                  InvocationTargetException keyFailure;
                  castKey:
                  {
                    readKey:
                    {
                      Exception issuerFailure;
                      useIssuer:
                      {
                        firstCertificate:
                        {
                          Exception orderFailure;
                          try {
                            if (keyMid <= '\0' || session == null) {
                              break;
                            }
                            try {
                              keySource = subjectCert;
                              if (keyHigh >= 0) {
                                if (session != null) {
                                  if (keySource == null) {
                                    break firstCertificate;
                                  }
                                  break useIssuer;
                                }
                                break readKey;
                              }
                              break castKey;
                            }
                            catch (Exception e) {
                              orderFailure = e;
                            }
                          }
                          catch (Exception e) {
                            try {
                              throw CertChainValidator.wrapChecked(e);
                            }
                            catch (Exception rethrown) {
                              orderFailure = rethrown;
                            }
                          }
                          throw CertChainValidator.wrapChecked(orderFailure);
                        }
                        subjectCert = issuerCert;
                        try {
                          marker = session;
                          if (keyMid < '\0') {
                            continue;
                          }
                          if (marker != null) {
                            break checkIssuer;
                          }
                        }
                        catch (Exception e) {
                          issuerFailure = e;
                          throw CertChainValidator.wrapChecked(issuerFailure);
                        }
                      }
                      try {
                        keySource = issuerCert;
                        break readKey;
                      }
                      catch (Exception e) {
                        issuerFailure = e;
                      }
                      throw CertChainValidator.wrapChecked(issuerFailure);
                    }
                    Object[] keyArgs = ReflectionHelper.noArgs();
                    Method getPublicKey = ReflectionHelper.method(913922239801475311L, packed);
                    Object keyOwner = keySource;
                    try {
                      keySource = getPublicKey.invoke(keyOwner, keyArgs);
                    }
                    catch (InvocationTargetException e) {
                      keyFailure = e;
                      throw keyFailure.getTargetException();
                    }
                  }
                  PublicKey publicKey;
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    publicKey = (PublicKey) keySource;
                  }
                  catch (InvocationTargetException e) {
                    keyFailure = e;
                    throw keyFailure.getTargetException();
                  }
                  PublicKey verificationKey = publicKey;
                  X509Certificate signedCert = subjectCert;
                  Object[] algorithmArgs = ReflectionHelper.noArgs();
                  Method getSigAlgName = ReflectionHelper.method(923311946987393645L, packed);
                  String algorithm;
                  try {
                    algorithm = (String) getSigAlgName.invoke(signedCert, algorithmArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  String algorithmName = algorithm;
                  Object[] lookupArgs = ReflectionHelper.args(seedBHigh, (char) seedBMid, algorithmName, (short) seedBLow);
                  Method lookupRecord = ReflectionHelper.method(928702956251954890L, packed);
                  CertificateRecord algorithmRecord;
                  try {
                    algorithmRecord = (CertificateRecord) lookupRecord.invoke(null, lookupArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  verifySignature:
                  {
                    Object signatureSource;
                    InvocationTargetException signatureFailure;
                    castSignature:
                    {
                      createSignature:
                      {
                        boolean signatureVerified;
                        storeResult:
                        {
                          Exception verifyFailure;
                          rethrowFailure:
                          {
                            Exception rsaFailure;
                            try {
                              signatureSource = algorithmRecord;
                              if (keyMid < '\0') {
                                break castSignature;
                              }
                              if (signatureSource == null) {
                                break createSignature;
                              }
                              try {
                                signatureVerified = verificationKey instanceof RSAPublicKey;
                                if (session != null) {
                                  try {
                                    if (signatureVerified) {
                                      char verifyKeyChar = (char) seedDMid;
                                      RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                          .cast(verificationKey);
                                      Object[] modulusArgs = ReflectionHelper.noArgs();
                                      Method getModulus = ReflectionHelper.method(928834512051437310L, packed);
                                      BigInteger modulus;
                                      try {
                                        modulus = (BigInteger) getModulus.invoke(rsaKey, modulusArgs);
                                      }
                                      catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                          .cast(verificationKey);
                                      Object[] exponentArgs = ReflectionHelper.noArgs();
                                      Method getExponent = ReflectionHelper.method(928336493489339812L, packed);
                                      BigInteger exponent;
                                      try {
                                        exponent = (BigInteger) getExponent.invoke(exponentKey, exponentArgs);
                                      }
                                      catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      RsaKeyParameters rsaParameters = new RsaKeyParameters(false,
                                          modulus, seedCHigh, (char) seedCMid, (short) seedCLow,
                                          exponent);
                                      X509Certificate tbsSource = subjectCert;
                                      Object[] tbsArgs = ReflectionHelper.noArgs();
                                      Method getTbs = ReflectionHelper.method(923427303436072096L, packed);
                                      byte[] tbsBytes;
                                      try {
                                        tbsBytes = (byte[]) getTbs.invoke(tbsSource, tbsArgs);
                                      }
                                      catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      X509Certificate signatureOwner = subjectCert;
                                      Object[] signatureArgs = ReflectionHelper.noArgs();
                                      Method getSignature = ReflectionHelper.method(923510697650427777L, packed);
                                      byte[] signatureBytes;
                                      try {
                                        signatureBytes = (byte[]) getSignature.invoke(signatureOwner, signatureArgs);
                                      }
                                      catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] verifyArgs = ReflectionHelper.args(seedDHigh, verifyKeyChar, algorithmRecord, rsaParameters, tbsBytes,
                                          (short) seedDLow, signatureBytes);
                                      Method verifyRsa = ReflectionHelper.method(928420055822584289L, packed);
                                      try {
                                        signatureVerified = (Boolean) verifyRsa.invoke(null, verifyArgs);
                                        break storeResult;
                                      }
                                      catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                    }
                                    break createSignature;
                                  }
                                  catch (Exception e) {
                                    verifyFailure = e;
                                    break rethrowFailure;
                                  }
                                }
                                break storeResult;
                              }
                              catch (Exception e) {
                                rsaFailure = e;
                              }
                            }
                            catch (Exception e) {
                              try {
                                throw CertChainValidator.wrapChecked(e);
                              }
                              catch (Exception rethrown) {
                                rsaFailure = rethrown;
                              }
                            }
                            try {
                              throw CertChainValidator.wrapChecked(rsaFailure);
                            }
                            catch (Exception rethrown) {
                              verifyFailure = rethrown;
                            }
                          }
                          throw CertChainValidator.wrapChecked(verifyFailure);
                        }
                        valid = signatureVerified;
                        if (keyLow <= 0 || session != null) {
                          break verifySignature;
                        }
                      }
                      Object[] signatureInstanceArgs = ReflectionHelper.args(algorithmName);
                      Method getSignatureInstance = ReflectionHelper.method(965211674597981707L, packed);
                      try {
                        signatureSource = getSignatureInstance.invoke(null, signatureInstanceArgs);
                      }
                      catch (InvocationTargetException e) {
                        signatureFailure = e;
                        throw signatureFailure.getTargetException();
                      }
                    }
                    Signature signature;
                    try {
                      if (false) {
                        throw (InvocationTargetException) null;
                      }
                      signature = (Signature) signatureSource;
                    }
                    catch (InvocationTargetException e) {
                      signatureFailure = e;
                      throw signatureFailure.getTargetException();
                    }
                    Signature verifier = signature;
                    Object[] initArgs = ReflectionHelper.args(verificationKey);
                    Method initVerify = ReflectionHelper.method(924122361306022874L, packed);
                    try {
                      initVerify.invoke(verifier, initArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    X509Certificate tbsSource = subjectCert;
                    Object[] tbsArgs = ReflectionHelper.noArgs();
                    Method getTbs = ReflectionHelper.method(923427303436072096L, packed);
                    byte[] tbsBytes;
                    try {
                      tbsBytes = (byte[]) getTbs.invoke(tbsSource, tbsArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] updateArgs = ReflectionHelper.args(tbsBytes);
                    Method update = ReflectionHelper.method(965098295497381084L, packed);
                    try {
                      update.invoke(verifier, updateArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    X509Certificate signatureOwner = subjectCert;
                    Object[] signatureArgs = ReflectionHelper.noArgs();
                    Method getSignature = ReflectionHelper.method(923510697650427777L, packed);
                    byte[] signatureBytes;
                    try {
                      signatureBytes = (byte[]) getSignature.invoke(signatureOwner, signatureArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionHelper.args(signatureBytes);
                    Method verify = ReflectionHelper.method(965157229613386678L, packed);
                    try {
                      valid = (Boolean) verify.invoke(verifier, verifyArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  boolean keyAccepted;
                  finishCheck:
                  {
                    keepResult:
                    {
                      rejectKey:
                      {
                        Exception testFailure;
                        rethrowTest:
                        {
                          Exception rsaCheckFailure;
                          rethrowRsaCheck:
                          {
                            Exception keyTypeFailure;
                            rethrowKeyType:
                            {
                              Exception resultFailure;
                              try {
                                keyAccepted = valid;
                                if (session == null) {
                                  break finishCheck;
                                }
                                try {
                                  if (keyAccepted) {
                                    try {
                                      keyAccepted = verificationKey instanceof RSAPublicKey;
                                      if (session != null) {
                                        try {
                                          if (keyAccepted) {
                                            try {
                                              RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                  .cast(verificationKey);
                                              Object[] exponentArgs = ReflectionHelper.noArgs();
                                              Method getExponent = ReflectionHelper.method(928336493489339812L, packed);
                                              Object exponent;
                                              try {
                                                exponent = getExponent.invoke(rsaKey, exponentArgs);
                                              }
                                              catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                  .cast(verificationKey);
                                              Object[] modulusArgs = ReflectionHelper.noArgs();
                                              Method getModulus = ReflectionHelper.method(928834512051437310L, packed);
                                              Object modulus;
                                              try {
                                                modulus = getModulus.invoke(modulusKey, modulusArgs);
                                              }
                                              catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              Object[] testArgs = ReflectionHelper.args(exponent, modulus);
                                              Method createTest = ReflectionHelper.method(924215753200593204L, packed);
                                              Supplier selfTest;
                                              try {
                                                selfTest = (Supplier) createTest.invoke(null,
                                                    testArgs);
                                              }
                                              catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              keyAccepted = (Boolean) selfTest.get();
                                              if (session == null) {
                                                break finishCheck;
                                              }
                                              if (!keyAccepted) {
                                                break rejectKey;
                                              }
                                            }
                                            catch (Exception e) {
                                              testFailure = e;
                                              break rethrowTest;
                                            }
                                          }
                                          break keepResult;
                                        }
                                        catch (Exception e) {
                                          rsaCheckFailure = e;
                                          break rethrowRsaCheck;
                                        }
                                      }
                                      break finishCheck;
                                    }
                                    catch (Exception e) {
                                      keyTypeFailure = e;
                                      break rethrowKeyType;
                                    }
                                  }
                                  break keepResult;
                                }
                                catch (Exception e) {
                                  resultFailure = e;
                                }
                              }
                              catch (Exception e) {
                                try {
                                  throw CertChainValidator.wrapChecked(e);
                                }
                                catch (Exception rethrown) {
                                  resultFailure = rethrown;
                                }
                              }
                              try {
                                throw CertChainValidator.wrapChecked(resultFailure);
                              }
                              catch (Exception rethrown) {
                                keyTypeFailure = rethrown;
                              }
                            }
                            try {
                              throw CertChainValidator.wrapChecked(keyTypeFailure);
                            }
                            catch (Exception rethrown) {
                              rsaCheckFailure = rethrown;
                            }
                          }
                          try {
                            throw CertChainValidator.wrapChecked(rsaCheckFailure);
                          }
                          catch (Exception rethrown) {
                            testFailure = rethrown;
                          }
                        }
                        throw CertChainValidator.wrapChecked(testFailure);
                      }
                      valid = false;
                      validityLevel = 1;
                    }
                    keyAccepted = valid;
                  }
                  if (!keyAccepted) {
                    break;
                  }
                  subjectCert = issuerCert;
                }
                marker = session;
              }
              while (marker != null);
            }
            break;
          }
          throw CertChainValidator.wrapChecked(pathFailure);
        }
      }
      catch (Exception e) {
        valid = false;
        validityLevel = 2;
      }
      Exception finalFailure;
      checkRevocation:
      {
        try {
          if (keyHigh <= 0 || !valid) {
            break checkRevocation;
          }
        }
        catch (Exception e) {
          try {
            throw CertChainValidator.wrapChecked(e);
          }
          catch (Exception rethrown) {
            finalFailure = rethrown;
            throw CertChainValidator.wrapChecked(finalFailure);
          }
        }
        Iterator crlIterator = revocationLists.iterator();
        crlLoop:
        while (true) {
          boolean hasNext = crlIterator.hasNext();
          nextCrl:
          while (true) {
            Object crlEntry = null;
            int finished;
            if (hasNext) {
              crlEntry = crlIterator.next();
              finished = 0;
            }
            else {
              finished = 1;
            }
            handleCrl:
            while (true) {
              if (finished != 0) {
                try {
                  Object[] resultArgs = ReflectionHelper.args(seedE, leafCert);
                  Method createResult = ReflectionHelper.method(986361033427855712L, packed);
                  try {
                    crlEntry = (RevocationList) createResult.invoke(null, resultArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (keyLow >= 0) {
                    String nextSession = AccountSettings.getSessionId();
                    if (keyHigh >= 0) {
                      if (nextSession != null) {
                        return crlEntry;
                      }
                      nextSession = "";
                    }
                    CertChainValidator.setSessionId(nextSession);
                    return crlEntry;
                  }
                }
                catch (Exception e) {
                  throw CertChainValidator.wrapChecked(e);
                }
                finished = 0;
                continue;
              }
              CRL crl = (CRL) crlEntry;
              Iterator certificateIterator = trustAnchors.iterator();
              certificateLoop:
              while (true) {
                hasNext = certificateIterator.hasNext();
                while (true) {
                  Object certificateEntry = null;
                  int exhausted;
                  if (hasNext) {
                    certificateEntry = certificateIterator.next();
                    exhausted = 0;
                  }
                  else {
                    exhausted = 1;
                  }
                  while (true) {
                    if (exhausted != 0) {
                      certificateEntry = session;
                      if (keyLow > 0) {
                        if (certificateEntry == null) {
                          finished = 1;
                          continue handleCrl;
                        }
                        continue crlLoop;
                      }
                      exhausted = 0;
                      continue;
                    }
                    Object[] revokedArgs = ReflectionHelper.args((Certificate) certificateEntry);
                    Method isRevoked = ReflectionHelper.method(925190721565347815L, packed);
                    try {
                      hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (session == null) {
                      continue nextCrl;
                    }
                    try {
                      if (keyMid < '\0') {
                        break;
                      }
                      if (hasNext) {
                        throw new RevokedCertificateException(this,
                            CertChainValidator.decodeString(-1980598770 - -(char) -22590, 1980598770 - (char) -6438,
                                (int) packed));
                      }
                    }
                    catch (Exception e) {
                      throw CertChainValidator.wrapChecked(e);
                    }
                    if (session != null) {
                      continue certificateLoop;
                    }
                    exhausted = 1;
                  }
                }
              }
            }
          }
        }
      }
      String reason;
      try {
        reason = validityLevel > 0 ? CertChainValidator.decodeString(-1980598770 - -(char) -22588, -1980598770 - -(char) -19894, (int) packed) + validityLevel + "" : "";
      }
      catch (Exception e) {
        finalFailure = e;
        throw CertChainValidator.wrapChecked(finalFailure);
      }
      throw new ChainValidationException(this, CertChainValidator.decodeString(-1980598770 - -(char) -22589, 1980598770 - (char) -18704, (int) packed) + reason);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // ライブラリのべき剰余と独自実装の結果を乱数で比べる
  private static Supplier<Boolean> primalityTest(final BigInteger exponent, final BigInteger modulus) {
    return () -> {
      try {
        long key = 9994197672446L;
        long powKey = key ^ 0x4bfbbc81c1d7L;
        String session = CertChainValidator.getSessionId();
        Object[] sizeArgs = ReflectionHelper.noArgs();
        Method sizeMethod = ReflectionHelper.method(2492378444568362106L, key);
        int size;
        try {
          size = (Integer) sizeMethod.invoke(modulus, sizeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BigInteger probe = new BigInteger(Math.max(size >> 1, 128), new Random());
        String marker = session;
        boolean matches;
        decide:
        {
          reject:
          {
            compare:
            {
              InternalException failure;
              try {
                Object[] firstArgs = ReflectionHelper.args(probe);
                Method firstStep = ReflectionHelper.method(2492456329738429611L, key);
                Object firstResult;
                try {
                  firstResult = firstStep.invoke(modulus, firstArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] secondArgs = ReflectionHelper.args(modulus);
                Method secondStep = ReflectionHelper.method(2493122536811826710L, key);
                Object secondResult;
                try {
                  secondResult = secondStep.invoke(firstResult, secondArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] equalsArgs = ReflectionHelper.args(secondResult);
                Method equalsMethod = ReflectionHelper.method(2492972913633353737L, key);
                try {
                  matches = (Boolean) equalsMethod.invoke(probe, equalsArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (marker == null) {
                  break compare;
                }
                if (!matches) {
                  break reject;
                }
              }
              catch (InternalException e) {
                try {
                  throw CertChainValidator.wrapChecked(e);
                }
                catch (InternalException rethrown) {
                  failure = rethrown;
                  throw CertChainValidator.wrapChecked(failure);
                }
              }
              try {
                Object[] powArgs = ReflectionHelper.args(exponent, modulus);
                Method libraryPow = ReflectionHelper.method(2492477774867452528L, key);
                Object expected;
                try {
                  expected = libraryPow.invoke(probe, powArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] ownPowArgs = ReflectionHelper.args(powKey, probe, exponent, modulus);
                Method ownPow = ReflectionHelper.method(2492588250426145909L, key);
                Object actual;
                try {
                  actual = ownPow.invoke(null, ownPowArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] compareArgs = ReflectionHelper.args(actual);
                Method compareMethod = ReflectionHelper.method(2492972913633353737L, key);
                try {
                  matches = (Boolean) compareMethod.invoke(expected, compareArgs);
                  break compare;
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (InternalException e) {
                failure = e;
              }
              throw CertChainValidator.wrapChecked(failure);
            }
            try {
              if (marker == null) {
                break decide;
              }
              if (matches) {
                matches = true;
                break decide;
              }
            }
            catch (InternalException e) {
              throw CertChainValidator.wrapChecked(e);
            }
          }
          matches = false;
        }
        return matches;
      }
      catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    };
  }

  // 二乗と乗算によるべき剰余
  private static Object modPow(final long key, final BigInteger base, BigInteger exponent, final BigInteger modulus) {
    try {
      String session = CertChainValidator.getSessionId();
      Object state;
      initialize:
      {
        checkModulus:
        {
          InternalException failure;
          try {
            state = (BigInteger) ReflectionHelper.field(-2067181414212807580L, key).get(null);
            InvocationTargetException invokeFailure;
            if (key > 0L) {
              if (session == null) {
                break initialize;
              }
              Object[] equalsArgs = ReflectionHelper.args(modulus);
              Method equalsMethod = ReflectionHelper.method(-2067264019793141282L, key);
              Object receiver = state;
              try {
                state = equalsMethod.invoke(receiver, equalsArgs);
              }
              catch (InvocationTargetException e) {
                invokeFailure = e;
                throw invokeFailure.getTargetException();
              }
            }
            boolean modulusIsOne;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              modulusIsOne = (Boolean) state;
            }
            catch (InvocationTargetException e) {
              invokeFailure = e;
              throw invokeFailure.getTargetException();
            }
            if (!modulusIsOne) {
              break checkModulus;
            }
          }
          catch (InternalException e) {
            try {
              throw CertChainValidator.wrapChecked(e);
            }
            catch (InternalException rethrown) {
              failure = rethrown;
              throw CertChainValidator.wrapChecked(failure);
            }
          }
          try {
            return (BigInteger) ReflectionHelper.field(-2067615939502780903L, key).get(null);
          }
          catch (InternalException e) {
            failure = e;
          }
          throw CertChainValidator.wrapChecked(failure);
        }
        state = (BigInteger) ReflectionHelper.field(-2067181414212807580L, key).get(null);
      }
      Object result = state;
      Object[] reduceArgs = ReflectionHelper.args(modulus);
      Method modMethod = ReflectionHelper.method(-2067695081544921151L, key);
      BigInteger power;
      try {
        power = (BigInteger) modMethod.invoke(base, reduceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        BigInteger remaining = exponent;
        Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(-2067615939502780903L, key).get(null));
        Method compareMethod = ReflectionHelper.method(-2067461928975080012L, key);
        int comparison;
        try {
          comparison = (Integer) compareMethod.invoke(remaining, compareArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int done;
        if (comparison > 0) {
          done = 0;
        }
        else {
          done = 1;
        }
        while (true) {
          Object current;
          if (done == 0) {
            int bit;
            stepBit:
            {
              InternalException failure;
              try {
                current = exponent;
                if (session == null) {
                  return current;
                }
                bit = 0;
                if (session == null) {
                  break stepBit;
                }
              }
              catch (InternalException e) {
                try {
                  throw CertChainValidator.wrapChecked(e);
                }
                catch (InternalException rethrown) {
                  failure = rethrown;
                  throw CertChainValidator.wrapChecked(failure);
                }
              }
              multiplyBit:
              {
                try {
                  Object[] testArgs = ReflectionHelper.args(bit);
                  Method testBit = ReflectionHelper.method(-2067518893936962151L, key);
                  Object tested = current;
                  boolean bitSet;
                  try {
                    bitSet = (Boolean) testBit.invoke(tested, testArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!bitSet) {
                    break multiplyBit;
                  }
                }
                catch (InternalException e) {
                  failure = e;
                  throw CertChainValidator.wrapChecked(failure);
                }
                Object multiplicand = result;
                Object[] multiplyArgs = ReflectionHelper.args(power);
                Method multiply = ReflectionHelper.method(-2071297728130865559L, key);
                Object product;
                try {
                  product = multiply.invoke(multiplicand, multiplyArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] modArgs = ReflectionHelper.args(modulus);
                Method mod = ReflectionHelper.method(-2067695081544921151L, key);
                try {
                  result = (BigInteger) mod.invoke(product, modArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              current = exponent;
              bit = 1;
            }
            Object[] shiftArgs = ReflectionHelper.args(bit);
            Method shiftRight = ReflectionHelper.method(-2071330269103881641L, key);
            Object shifted = current;
            BigInteger nextExponent;
            try {
              nextExponent = (BigInteger) shiftRight.invoke(shifted, shiftArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exponent = nextExponent;
            BigInteger squareBase = power;
            Object[] squareArgs = ReflectionHelper.args(power);
            Method square = ReflectionHelper.method(-2071297728130865559L, key);
            Object squared;
            try {
              squared = square.invoke(squareBase, squareArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] reduceSquareArgs = ReflectionHelper.args(modulus);
            Method reduceSquare = ReflectionHelper.method(-2067695081544921151L, key);
            BigInteger nextPower;
            try {
              nextPower = (BigInteger) reduceSquare.invoke(squared, reduceSquareArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            power = nextPower;
            if (session == null) {
              done = 1;
              continue;
            }
            break;
          }
          if (key > 0L) {
            current = result;
            return current;
          }
          done = 0;
        }
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void setSessionId(String sessionId) {
    CertChainValidator.sessionId = sessionId;
  }

  public static String getSessionId() {
    return sessionId;
  }

  private static Exception wrapChecked(Exception e) {
    return e;
  }

  private static String decodeString(int selector, int seed, int key) {
    int setA = (selector ^ key ^ 0x1262) & 0xffff;

    if (setA >= strTab.length || strTab[setA] == null) return "";
    if (decoded[setA] == null) { // 初回
      char[] decodedChars = strTab[setA].toCharArray();
      // 異なる1バイト(0-255)の値を得る
      int diffVal;

      switch (decodedChars[0] & 0xff)
      {
        case 0:
          diffVal = 15;
          break;
        case 1:
          diffVal = 8;
          break;
        case 2:
          diffVal = 124;
          break;
        case 3:
          diffVal = 128;
          break;
        case 4:
          diffVal = 218;
          break;
        case 5:
          diffVal = 35;
          break;
        case 6:
          diffVal = 86;
          break;
        case 7:
          diffVal = 55;
          break;
        case 8:
          diffVal = 144;
          break;
        case 9:
          diffVal = 106;
          break;
        case 10:
          diffVal = 48;
          break;
        case 11:
          diffVal = 104;
          break;
        case 12:
          diffVal = 233;
          break;
        case 13:
          diffVal = 245;
          break;
        case 14:
          diffVal = 51;
          break;
        case 15:
          diffVal = 127;
          break;
        case 16:
          diffVal = 64;
          break;
        case 17:
          diffVal = 12;
          break;
        case 18:
          diffVal = 234;
          break;
        case 19:
          diffVal = 241;
          break;
        case 20:
          diffVal = 121;
          break;
        case 21:
          diffVal = 195;
          break;
        case 22:
          diffVal = 119;
          break;
        case 23:
          diffVal = 110;
          break;
        case 24:
          diffVal = 162;
          break;
        case 25:
          diffVal = 31;
          break;
        case 26:
          diffVal = 54;
          break;
        case 27:
          diffVal = 25;
          break;
        case 28:
          diffVal = 1;
          break;
        case 29:
          diffVal = 72;
          break;
        case 30:
          diffVal = 107;
          break;
        case 31:
          diffVal = 177;
          break;
        case 32:
          diffVal = 191;
          break;
        case 33:
          diffVal = 71;
          break;
        case 34:
          diffVal = 67;
          break;
        case 35:
          diffVal = 189;
          break;
        case 36:
          diffVal = 108;
          break;
        case 37:
          diffVal = 252;
          break;
        case 38:
          diffVal = 32;
          break;
        case 39:
          diffVal = 237;
          break;
        case 40:
          diffVal = 9;
          break;
        case 41:
          diffVal = 216;
          break;
        case 42:
          diffVal = 91;
          break;
        case 43:
          diffVal = 27;
          break;
        case 44:
          diffVal = 61;
          break;
        case 45:
          diffVal = 219;
          break;
        case 46:
          diffVal = 33;
          break;
        case 47:
          diffVal = 171;
          break;
        case 48:
          diffVal = 40;
          break;
        case 49:
          diffVal = 63;
          break;
        case 50:
          diffVal = 34;
          break;
        case 51:
          diffVal = 238;
          break;
        case 52:
          diffVal = 116;
          break;
        case 53:
          diffVal = 59;
          break;
        case 54:
          diffVal = 117;
          break;
        case 55:
          diffVal = 204;
          break;
        case 56:
          diffVal = 112;
          break;
        case 57:
          diffVal = 169;
          break;
        case 58:
          diffVal = 242;
          break;
        case 59:
          diffVal = 253;
          break;
        case 60:
          diffVal = 249;
          break;
        case 61:
          diffVal = 125;
          break;
        case 62:
          diffVal = 192;
          break;
        case 63:
          diffVal = 58;
          break;
        case 64:
          diffVal = 137;
          break;
        case 65:
          diffVal = 178;
          break;
        case 66:
          diffVal = 239;
          break;
        case 67:
          diffVal = 138;
          break;
        case 68:
          diffVal = 38;
          break;
        case 69:
          diffVal = 11;
          break;
        case 70:
          diffVal = 203;
          break;
        case 71:
          diffVal = 93;
          break;
        case 72:
          diffVal = 50;
          break;
        case 73:
          diffVal = 190;
          break;
        case 74:
          diffVal = 196;
          break;
        case 75:
          diffVal = 82;
          break;
        case 76:
          diffVal = 155;
          break;
        case 77:
          diffVal = 87;
          break;
        case 78:
          diffVal = 109;
          break;
        case 79:
          diffVal = 165;
          break;
        case 80:
          diffVal = 98;
          break;
        case 81:
          diffVal = 172;
          break;
        case 82:
          diffVal = 74;
          break;
        case 83:
          diffVal = 130;
          break;
        case 84:
          diffVal = 100;
          break;
        case 85:
          diffVal = 5;
          break;
        case 86:
          diffVal = 174;
          break;
        case 87:
          diffVal = 20;
          break;
        case 88:
          diffVal = 79;
          break;
        case 89:
          diffVal = 78;
          break;
        case 90:
          diffVal = 42;
          break;
        case 91:
          diffVal = 2;
          break;
        case 92:
          diffVal = 206;
          break;
        case 93:
          diffVal = 122;
          break;
        case 94:
          diffVal = 168;
          break;
        case 95:
          diffVal = 170;
          break;
        case 96:
          diffVal = 56;
          break;
        case 97:
          diffVal = 96;
          break;
        case 98:
          diffVal = 41;
          break;
        case 99:
          diffVal = 136;
          break;
        case 100:
          diffVal = 240;
          break;
        case 101:
          diffVal = 24;
          break;
        case 102:
          diffVal = 77;
          break;
        case 103:
          diffVal = 90;
          break;
        case 104:
          diffVal = 220;
          break;
        case 105:
          diffVal = 105;
          break;
        case 106:
          diffVal = 139;
          break;
        case 107:
          diffVal = 232;
          break;
        case 108:
          diffVal = 215;
          break;
        case 109:
          diffVal = 142;
          break;
        case 110:
          diffVal = 65;
          break;
        case 111:
          diffVal = 143;
          break;
        case 112:
          diffVal = 160;
          break;
        case 113:
          diffVal = 131;
          break;
        case 114:
          diffVal = 126;
          break;
        case 115:
          diffVal = 211;
          break;
        case 116:
          diffVal = 115;
          break;
        case 117:
          diffVal = 47;
          break;
        case 118:
          diffVal = 39;
          break;
        case 119:
          diffVal = 141;
          break;
        case 120:
          diffVal = 49;
          break;
        case 121:
          diffVal = 150;
          break;
        case 122:
          diffVal = 18;
          break;
        case 123:
          diffVal = 6;
          break;
        case 124:
          diffVal = 254;
          break;
        case 125:
          diffVal = 68;
          break;
        case 126:
          diffVal = 92;
          break;
        case 127:
          diffVal = 221;
          break;
        case 128:
          diffVal = 180;
          break;
        case 129:
          diffVal = 145;
          break;
        case 130:
          diffVal = 183;
          break;
        case 131:
          diffVal = 248;
          break;
        case 132:
          diffVal = 84;
          break;
        case 133:
          diffVal = 29;
          break;
        case 134:
          diffVal = 81;
          break;
        case 135:
          diffVal = 3;
          break;
        case 136:
          diffVal = 152;
          break;
        case 137:
          diffVal = 44;
          break;
        case 138:
          diffVal = 0;
          break;
        case 139:
          diffVal = 148;
          break;
        case 140:
          diffVal = 223;
          break;
        case 141:
          diffVal = 73;
          break;
        case 142:
          diffVal = 246;
          break;
        case 143:
          diffVal = 75;
          break;
        case 144:
          diffVal = 158;
          break;
        case 145:
          diffVal = 113;
          break;
        case 146:
          diffVal = 255;
          break;
        case 147:
          diffVal = 153;
          break;
        case 148:
          diffVal = 217;
          break;
        case 149:
          diffVal = 225;
          break;
        case 150:
          diffVal = 57;
          break;
        case 151:
          diffVal = 230;
          break;
        case 152:
          diffVal = 205;
          break;
        case 153:
          diffVal = 224;
          break;
        case 154:
          diffVal = 212;
          break;
        case 155:
          diffVal = 167;
          break;
        case 156:
          diffVal = 37;
          break;
        case 157:
          diffVal = 201;
          break;
        case 158:
          diffVal = 231;
          break;
        case 159:
          diffVal = 154;
          break;
        case 160:
          diffVal = 7;
          break;
        case 161:
          diffVal = 222;
          break;
        case 162:
          diffVal = 151;
          break;
        case 163:
          diffVal = 182;
          break;
        case 164:
          diffVal = 236;
          break;
        case 165:
          diffVal = 95;
          break;
        case 166:
          diffVal = 228;
          break;
        case 167:
          diffVal = 214;
          break;
        case 168:
          diffVal = 118;
          break;
        case 169:
          diffVal = 251;
          break;
        case 170:
          diffVal = 99;
          break;
        case 171:
          diffVal = 166;
          break;
        case 172:
          diffVal = 101;
          break;
        case 173:
          diffVal = 102;
          break;
        case 174:
          diffVal = 229;
          break;
        case 175:
          diffVal = 46;
          break;
        case 176:
          diffVal = 213;
          break;
        case 177:
          diffVal = 209;
          break;
        case 178:
          diffVal = 244;
          break;
        case 179:
          diffVal = 140;
          break;
        case 180:
          diffVal = 60;
          break;
        case 181:
          diffVal = 111;
          break;
        case 182:
          diffVal = 76;
          break;
        case 183:
          diffVal = 184;
          break;
        case 184:
          diffVal = 123;
          break;
        case 185:
          diffVal = 21;
          break;
        case 186:
          diffVal = 14;
          break;
        case 187:
          diffVal = 114;
          break;
        case 188:
          diffVal = 235;
          break;
        case 189:
          diffVal = 26;
          break;
        case 190:
          diffVal = 53;
          break;
        case 191:
          diffVal = 66;
          break;
        case 192:
          diffVal = 181;
          break;
        case 193:
          diffVal = 194;
          break;
        case 194:
          diffVal = 135;
          break;
        case 195:
          diffVal = 52;
          break;
        case 196:
          diffVal = 208;
          break;
        case 197:
          diffVal = 250;
          break;
        case 198:
          diffVal = 133;
          break;
        case 199:
          diffVal = 88;
          break;
        case 200:
          diffVal = 83;
          break;
        case 201:
          diffVal = 199;
          break;
        case 202:
          diffVal = 157;
          break;
        case 203:
          diffVal = 23;
          break;
        case 204:
          diffVal = 10;
          break;
        case 205:
          diffVal = 36;
          break;
        case 206:
          diffVal = 62;
          break;
        case 207:
          diffVal = 146;
          break;
        case 208:
          diffVal = 132;
          break;
        case 209:
          diffVal = 193;
          break;
        case 210:
          diffVal = 188;
          break;
        case 211:
          diffVal = 19;
          break;
        case 212:
          diffVal = 97;
          break;
        case 213:
          diffVal = 30;
          break;
        case 214:
          diffVal = 161;
          break;
        case 215:
          diffVal = 129;
          break;
        case 216:
          diffVal = 147;
          break;
        case 217:
          diffVal = 197;
          break;
        case 218:
          diffVal = 163;
          break;
        case 219:
          diffVal = 198;
          break;
        case 220:
          diffVal = 17;
          break;
        case 221:
          diffVal = 186;
          break;
        case 222:
          diffVal = 13;
          break;
        case 223:
          diffVal = 89;
          break;
        case 224:
          diffVal = 120;
          break;
        case 225:
          diffVal = 149;
          break;
        case 226:
          diffVal = 164;
          break;
        case 227:
          diffVal = 226;
          break;
        case 228:
          diffVal = 134;
          break;
        case 229:
          diffVal = 185;
          break;
        case 230:
          diffVal = 243;
          break;
        case 231:
          diffVal = 156;
          break;
        case 232:
          diffVal = 70;
          break;
        case 233:
          diffVal = 22;
          break;
        case 234:
          diffVal = 103;
          break;
        case 235:
          diffVal = 173;
          break;
        case 236:
          diffVal = 69;
          break;
        case 237:
          diffVal = 94;
          break;
        case 238:
          diffVal = 45;
          break;
        case 239:
          diffVal = 210;
          break;
        case 240:
          diffVal = 85;
          break;
        case 241:
          diffVal = 227;
          break;
        case 242:
          diffVal = 80;
          break;
        case 243:
          diffVal = 179;
          break;
        case 244:
          diffVal = 202;
          break;
        case 245:
          diffVal = 247;
          break;
        case 246:
          diffVal = 207;
          break;
        case 247:
          diffVal = 187;
          break;
        case 248:
          diffVal = 159;
          break;
        case 249:
          diffVal = 200;
          break;
        case 250:
          diffVal = 175;
          break;
        case 251:
          diffVal = 28;
          break;
        case 252:
          diffVal = 4;
          break;
        case 253:
          diffVal = 16;
          break;
        case 254:
          diffVal = 176;
          break;
        default:
          diffVal = 43;
          break;
      }

      int mixed = seed ^ key;
      int k0 = (mixed & 0xff) - diffVal;
      if (k0 < 0) {
        k0 += 256;
      }
      int k1 = ((mixed & 0xffff) >>> 8) - diffVal;
      if (k1 < 0) {
        k1 += 256;
      }

      // 文字列の全バイトに処理
      for (int pos = 0; pos < decodedChars.length; pos++) {
        if (pos % 2 == 0) {
          decodedChars[pos] = (char) (decodedChars[pos] ^ k0);
          k0 = ((k0 >>> 3 | k0 << 5) ^ decodedChars[pos]) & 0xff;
        }
        else {
          decodedChars[pos] = (char) (decodedChars[pos] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ decodedChars[pos]) & 0xff;
        }
      }
      decoded[setA] = new String(decodedChars).intern();
    }
    return decoded[setA];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable aState) throws T {
    throw (T) aState;
  }
}

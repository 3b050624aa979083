package app.calibration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;

import geometry.Transform;
import unnamed.CollectionUtil;
import unnamed.ImageFormat;
import unnamed.KeyedLineLog;
import unnamed.Log;
import unnamed.NativeLoader;
import unnamed.Vectors;

public class FisheyeMatcher {
    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        String[] decoded = new String[30];
        int count = 0;
        String blob = "KI)K'\u000b\u000c\u0007KI)K'\u000b\u000c\u0013EG0G:\u0004\u000cnZ+Cu\tMeM6Ou\u0011T[oM4\u0007IzI\u0018]~Bpl\u0003m\u000f(E%Z6\u0002Il\u0008\"\\4\u0007I(\u0013kI(G7\u0018M|A+@z\u0002E{\\+\\,\u0007KI)K'\u000b\u000c\u0014AF(G0\u0018\u000ck@!M>J_kG6KoJ\u0007KI)K'\u000b\u000c\u00013\u000e$\u0008%@2\u0006I(M6\\:\u0018\u000c\u00022\u0008\u000e-L\u001bX<\u0019E|M \u0000!\u0012X\u0014$\u00080\\4\u0004_dI0G:\u0004\u000cmZ6A'J\u00cdnZ%C06_#\u0000\u0018J~Cp{\u0003luxA\u001c%\u0011jK\u00107\u0007!t7\u0005}1\u0001#\u0018i\u0017{\u000fiU\u0003mr&A\u0004S\u0005o\u001exS\u0002mm\u0019\u0005|6_#\u0000\u001f\u0003~Z\u00011\u0006!k\u0008A\u0005T[o\u0006\u000eG\u00078\u0005}\u00000/q#\u0001\u0018]~Bw%\u0003t\u0003lDIMuo\u0007\t\u0019\u0007 si\u0005eG\u0015&M\u0001s~Cp{\u0003luxA\u001c%\u0011jK\u00107\u0007!t7\u0005}1\u0001#\u0018i\u0017{\u000fiU\u0003mr&A\u0004S\u0005o\u001exS\u0002mm\u0019\u0005|6_#\u0000\u001f\u0003~Z\u00011\u0006!k\u0008A\u0005T[o\u0006\u000eG\u00078\u0005}\u00000/q#\u0001\u0006kI)qp\u000e\u0014$\u0008*A!JIfG1I=JAi\\'F0\u0019\n$\u0008)O!\tDm[d\u000e-L\u001bX<\u0019E|M \u0000!\u0012X\t(\u0007dH'\u000bAm\u0008\u0017kI(G7\u0018M|A+@z\tMeM6O&DXp\\\u000c$\u0008 O!\u000b\u000cxG7Ku\u00022\u0008\n A)O2\u000f\u0005T[o\tW@-]!DFxO\n$\u0008)O!\tDm[d\u0010kI(G7\u0018M|A+@z\u000eM|I\u00142\u0008*A!JIfG1I=JAi\\'F0\u0019\u0013EG0G:\u0004\u000cnZ+Cu\tMeM6Ou";
        int blobLength = blob.length();
        char chunkLength = '\u0007';
        int pos = -1;
        int key = 99;
        boolean lastBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 75;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 54;
                        break;
                    case 5:
                        mask = 9;
                        break;
                    default:
                        mask = 79;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob)
                break;
            lastBlob = true;
            blob = "JB9F?\u0001\u0003jH?H5\u000b\u0019'";
            blobLength = blob.length();
            chunkLength = '\u000f';
            pos = -1;
            key = 108;
        }
        STRINGS = decoded;
    }

    public static void run() {
        NativeLoader.load();
        Path calibPath = Paths.get(STRINGS[20]);
        Map<Integer, CalibrationEntry> camIdToEntries = loadCalibration(calibPath);
        if (CollectionUtil.isNullOrEmpty(camIdToEntries))
            return;
        List<Integer> camIds = new ArrayList<>(camIdToEntries.keySet());
        Collections.shuffle(camIds, new Random(0));
        Path histFolder = Paths.get(STRINGS[5]);
        String histNamePostfix = STRINGS[24];
        Path dataFolder = Paths.get(STRINGS[26]);
        String imgExt = ImageFormat.JPG.extension();
        String dataNamePattern = STRINGS[15] + imgExt;
        MatOfFloat distCoeffs = new MatOfFloat(new float[]{0.054477718f, 0.023057126f, -0.021910382f, 0.0056422194f});
        Mat cameraMatrix = new Mat(3, 3, CvType.CV_32F);
        cameraMatrix.put(0, 0, new float[]{847f, 0.0f, 959.5f, 0.0f, 847f, 719.5f, 0.0f, 0.0f, 1.0f});
        DistortionModel distortionModel = DistortionModel.FISHEYE;
        Undistorter undistorter = new Undistorter(cameraMatrix, distCoeffs, distortionModel);
        int[] ransacSampleSizes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        float[] thresholds = {1, 2, 4};
        FeatureType detectorType = FeatureType.SIFT;
        Feature2D detector = Matching.createDetector(detectorType);
        DescriptorMatcher matcher = Matching.createMatcher(detectorType);
        List<Correspondence> correspondences1 = new ArrayList<>();
        List<Correspondence> correspondences2 = new ArrayList<>();
        Set<Integer> inliers = null;
        for (int camId : camIds) {
            Correspondence matched = Matching.findBestMatch(histFolder, histNamePostfix, ransacSampleSizes, detector, matcher,
                    Matching.loadImage(dataFolder, String.format(dataNamePattern, camId), camId), undistorter, thresholds);
            Path visitedNamesFile = histFolder.resolve(String.format(STRINGS[18], matched.getFrameId()));
            KeyedLineLog visitedImages = new KeyedLineLog(visitedNamesFile);
            visitedImages.load(null, null, null);
            if (matched.hasEnoughMatches(5, -1.0)) {
                Transform matchedPose = matched.getPose();
                Transform histPose = Vectors.multiply(new Transform[]{visitedImages.referencePose(), Vectors.invert(matchedPose)});
                Transform correspondentDataMatrix = new Correspondence(camIdToEntries.get(camId).toMatrix()).getPose();
                Transform dataPose = Vectors.multiply(new Transform[]{histPose, Vectors.invert(correspondentDataMatrix)});
                Log.LOGGER.info(STRINGS[1] + camId + STRINGS[4] + matched.getFrameId() + STRINGS[17] + matched.getMatchCount()
                        + STRINGS[21] + dataPose.toString());
                Correspondence histCorrespondence = new Correspondence(histPose);
                histCorrespondence.setFrameId(camId);
                histCorrespondence.setMatchCount(matched.getMatchCount());
                Correspondence dataCorrespondence = new Correspondence(dataPose);
                dataCorrespondence.setFrameId(camId);
                dataCorrespondence.setMatchCount(matched.getMatchCount());
                correspondences1.add(histCorrespondence);
                correspondences2.add(dataCorrespondence);
            } else {
                Log.LOGGER.info(STRINGS[6] + camId + STRINGS[27]);
            }
            if (correspondences2.size() < 5)
                continue;
            RansacResult verifyStep = Matching.findInliers(correspondences2, 5);
            Log.LOGGER.info(STRINGS[7] + verifyStep.score);
            if (verifyStep.score < 0.6) {
                inliers = verifyStep.inlierIds;
                break;
            }
        }
        if (inliers == null) {
            Log.LOGGER.error("No five cameras agree on one motion: nothing to calibrate");
            return;
        }
        List<Correspondence> correspondencesFiltered1 = new ArrayList<>();
        List<Correspondence> correspondencesFiltered2 = new ArrayList<>();
        for (int i = 0; i < correspondences2.size(); ++i) {
            if (inliers.contains(correspondences2.get(i).getFrameId())) {
                correspondencesFiltered1.add(correspondences1.get(i));
                correspondencesFiltered2.add(correspondences2.get(i));
            }
        }
        int[] correspondentFrames = Matching.pickReferencePair(correspondencesFiltered2);
        int motionCamId1 = correspondencesFiltered2.get(correspondentFrames[0]).getFrameId();
        int motionCamId2 = correspondencesFiltered2.get(correspondentFrames[1]).getFrameId();
        Correspondence histMotionRef1 = correspondencesFiltered1.get(correspondentFrames[0]);
        Correspondence histMotionRef2 = correspondencesFiltered1.get(correspondentFrames[1]);
        Correspondence dataMotionRef1 = new Correspondence(camIdToEntries.get(motionCamId1).toMatrix());
        Correspondence dataMotionRef2 = new Correspondence(camIdToEntries.get(motionCamId2).toMatrix());
        double dataMotionDist = Matching.poseDistance(dataMotionRef1, dataMotionRef2, -1);
        double histMotionDist = Matching.poseDistance(histMotionRef1, histMotionRef2, -1);
        double distGain = histMotionDist / dataMotionDist;
        Transform scale = new Transform(new double[]{
                distGain, 0, 0, 0,
                0, distGain, 0, 0,
                0, 0, distGain, 0,
                0, 0, 0, 1});
        Transform dataMotion1ToOrigin = dataMotionRef1.getPose();
        Transform dataMotion2ToOrigin = dataMotionRef2.getPose();
        Transform refMotion1 = Vectors.multiply(new Transform[]{histMotionRef1.getPose(), scale, Vectors.invert(dataMotion1ToOrigin)});
        Transform refMotion2 = Vectors.multiply(new Transform[]{histMotionRef2.getPose(), scale, Vectors.invert(dataMotion2ToOrigin)});
        Transform correspondentMotion = Correspondence.mergeTransforms(refMotion1, refMotion2);
        Correspondence motionCorr1 = new Correspondence(refMotion1);
        Correspondence motionCorr2 = new Correspondence(refMotion2);
        Correspondence correspondentMotionCorr = new Correspondence(correspondentMotion);
        Log.LOGGER.info(STRINGS[2] + motionCamId1 + STRINGS[11] + motionCorr1.toPoseString());
        Log.LOGGER.info(STRINGS[28] + motionCamId2 + STRINGS[22] + motionCorr2.toPoseString());
        Log.LOGGER.info(STRINGS[29] + correspondentMotionCorr.toPoseString());
        for (int id : camIdToEntries.keySet()) {
            Correspondence correspondence = Matching.findBestMatch(histFolder, histNamePostfix, ransacSampleSizes, detector, matcher,
                    Matching.loadImage(dataFolder, String.format(dataNamePattern, id), id), undistorter, thresholds);
            Path visitedNamesFile = histFolder.resolve(String.format(STRINGS[12], correspondence.getFrameId()));
            KeyedLineLog visitedImages = new KeyedLineLog(visitedNamesFile);
            visitedImages.load(null, null, null);
            if (correspondence.hasEnoughMatches(5, -1.0)) {
                Transform matchedPose = correspondence.getPose();
                Transform histPose = Vectors.multiply(new Transform[]{visitedImages.referencePose(), Vectors.invert(matchedPose)});
                Transform correspondentDataMatrix = new Correspondence(camIdToEntries.get(id).toMatrix()).getPose();
                Transform correspondentHistEstMatrix = Vectors.multiply(new Transform[]{correspondentMotion, correspondentDataMatrix, Vectors.invert(scale)});
                double dist = Matching.translationError(histPose, correspondentHistEstMatrix);
                double angleDiff = Matching.angleError(histPose, correspondentHistEstMatrix);
                Log.LOGGER.info(STRINGS[8] + id + STRINGS[19] + correspondence.getFrameId() + STRINGS[25] + correspondence.getMatchCount()
                        + STRINGS[13] + dist + STRINGS[10] + angleDiff);
            } else {
                Log.LOGGER.info(STRINGS[0] + id + STRINGS[19] + correspondence.getFrameId() + STRINGS[25] + correspondence.getMatchCount()
                        + STRINGS[16]);
            }
        }
    }

    private static Map<Integer, CalibrationEntry> loadCalibration(Path path) {
        Map<Integer, CalibrationEntry> result = new TreeMap<>();
        String content;
        try {
            content = new String(Files.readAllBytes(path));
        } catch (IOException e) {
            Log.LOGGER.error(Log.stackTrace(e));
            return null;
        }
        content = content.replace(STRINGS[9], "\n");
        Pattern pattern = Pattern.compile(STRINGS[14]);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            int frameId = Integer.parseInt(matcher.group(1));
            double[] matrixArray = new double[9];
            for (int i = 0; i < 9; ++i) {
                matrixArray[i] = Double.parseDouble(matcher.group(2 + i));
            }
            double[] translationArray = new double[3];
            for (int i = 0; i < 3; ++i) {
                translationArray[i] = Double.parseDouble(matcher.group(11 + i));
            }
            Pattern translationPattern = Pattern.compile(STRINGS[23] + frameId + STRINGS[3]);
            Matcher translationMatcher = translationPattern.matcher(content);
            translationMatcher.find();
            int camId = Integer.parseInt(translationMatcher.group(2));
            result.put(camId, new CalibrationEntry(frameId, camId, matrixArray, translationArray));
        }
        return result;
    }
}
